/*
 * Builds one toast's label, wrapped at 600 times the manager's scale. The background Image uses
 * its own copy of the manager's region and is sized to the text plus padding. showToastAt
 * positions both actors before adding them to the stage.
 */
package net.midalor.toast.impl;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.midalor.a.l.b.label.Label;

class ToastEntry {
    Image image;
    Label label;
    final ToastManager manager;

    ToastEntry(ToastManager manager, String string) {
        this.manager = manager;
        label = new Label(string, manager.font);
        label.wrapText(600f * manager.scale, Align.center);
        label.setTextScale(manager.scale);
        GlyphLayout textBounds = label.getTextBounds();
        label.setBounds(0f, 0f, textBounds.width, textBounds.height);
        TextureRegion bgCopy = new TextureRegion(manager.background);
        image = new Image(bgCopy);
        image.setWidth(textBounds.width + 75f);
        image.setHeight(textBounds.height + 27f * manager.scale);
    }

    public void positionX(float xPos) {
        GlyphLayout textBounds = label.getTextBounds();
        // The background is centered on xPos with 37.5 of margin on each side. Text 200 wide at
        // xPos 640 gives x 502.5 and width 275.
        image.setX(xPos - 37.5f - textBounds.width / 2.0f);
        label.setX(xPos);    
    }

    public void positionY(float yPos) {
        GlyphLayout textBounds = label.getTextBounds();
        image.setY(yPos + 13.5f - textBounds.height / 2.0f);
        label.setY(yPos);
    }

    public Image getImage() {
        return image;
    }

    public Label getLabel() {
        return label;
    } 
}
