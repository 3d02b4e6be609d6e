/*
 * Draws the label's text with its scale and colour, multiplying alpha by the parent's, then resets
 * the shared font scale to 1.
 */
package net.midalor.a.l.b.label;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Just wraps a label for drawing in the context of a scene graph.  
 */
final class LabelActor extends Actor {
	final Label label;
	
	LabelActor(Label label) {
		this.label = label;
	}

	@Override public void draw(Batch batch, float parentAlpha) {
		if (parentAlpha == 0f) return;
		
		label.fontHolder.getFont().getData().setScale(label.scale);
		
		label.fontHolder.getFont().setColor(label.getRed(), label.getGreen(), label.getBlue(), label.getAlpha() * parentAlpha);
		
		if (label.wrapped) {
			if (label.alignmentSet) {
				// Here x is the centre of the wrap box and y is raised by half the measured height
				// plus the cap height, centring the text vertically on the actor's position.
				label.fontHolder.getFont().draw(batch, label.text, getX() - (label.wrapWidth / 2f), getY() + (label.bounds.height / 2f) + label.fontHolder.getFont().getCapHeight(), label.wrapWidth, label.alignment, true);
			}
			else {
				label.fontHolder.getFont().draw(batch, label.text, getX(), getY(), label.wrapWidth, label.alignment, true);
			}
		}
		else {
			label.fontHolder.getFont().draw(batch, label.text, getX(), getY());
		}
		
		label.fontHolder.getFont().getData().setScale(1f);
	}
}
