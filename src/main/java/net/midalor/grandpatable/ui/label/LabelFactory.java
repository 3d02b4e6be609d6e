/*
 * Static helpers that create localized text labels as SceneButton elements and add them to a
 * screen hidden, with input disabled. createLabel places a wrapped, centred label at a given
 * position. createTextLabel places a half-scale label coloured (0.1, 0, 0) relative to a parent
 * button. Both attach the caller's listener, then a lookup listener for the untranslated key, and
 * return only the Label. setLabelBlack zeroes a label's colour channels.
 */
package net.midalor.grandpatable.ui.label;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import net.midalor.scene.GameScreen;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;

public class LabelFactory {

	public static Label createLabel(String text, float x, float y, float wrapWidth, TouchListener listener, GameScreen stage, boolean enabled, int id){
		Assets.getInstance().getFont();
		String localizedText = GameRegistry.getInstance().getLocalizer().translate(text);
		Label label = new Label(localizedText, Assets.getInstance().getFontProvider());
		label.wrapText(wrapWidth, Align.center);
		SceneButton element = new SceneButton(label, id);
		GlyphLayout bounds = label.getTextBounds();
		element.setBounds(x, y, bounds.width, bounds.height);
		element.setStyle(listener);
		// This second setListener call follows the first, so whether the passed listener survives
		// depends on how SceneButton stores listeners.
		element.setStyle(ListenerFactory.createLookupListener(label, text));
		element.setVisible(false);
		element.setEnabled(false);
		stage.addActor(element);
		return label;
	}
	
	public static void addEmptyLabel(GameScreen stage, TouchListener listener,
			float x, float y, Integer... ids) {
		
	}

	/**
	 * Only the RGB channels change; alpha keeps its current value.
	 */
	public static void setLabelBlack(Label label){
		label.setRed(0);
		label.setGreen(0);
		label.setBlue(0);
	}

	public static Label createTextLabel(GameScreen stage, SceneButton parent, String text, int id, float offsetY
			, float wrapRatio, TouchListener listener){
		Assets.getInstance().getFont();
		Label label = new Label(GameRegistry.getInstance().getLocalizer().translate(text), Assets.getInstance().getFontProvider());
		label.setRed(0.1f);
		label.setGreen(0f);
		label.setBlue(0f);
		label.setAlpha(1f);
		label.setTextScale(0.5f);
		// Wrap width is a fraction of the parent's width: parent width 400 with wrapRatio 0.8
		// wraps at 320.
		label.wrapText(parent.getWidth() * wrapRatio, Align.center);
		SceneButton element = new SceneButton(label, id);
		// Position comes from the parent: a parent at (100, 50) sized 400×200 with offsetY 10 puts
		// the element at x 300 and y 50 + 118 − 10 = 158.
		GlyphLayout bounds = label.getTextBounds();
		float width = bounds.width;
		float height = bounds.height;
		// centred horizontally on the parent, placed at 59% of its height minus the offset
		element.setBounds(parent.getCachedX() + (parent.getWidth() / 2f)
				, parent.getCachedY() + (parent.getHeight() * 0.59f) - offsetY, width, height);
		element.setStyle(listener);
		element.setStyle(ListenerFactory.createLookupListener(label, text));
		element.setVisible(false);
		element.setEnabled(false);
		stage.addActor(element);
		return label;
	}

}
