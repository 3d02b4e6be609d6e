package net.midalor.a.l.b.label;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import net.midalor.scene.ActorNode;
import net.midalor.toast.font.FontProvider;

/**
 * Holds text and layout state; LabelActor reads these fields directly when drawing.
 */
public class Label extends ActorNode {

	// text display label
	String text;
	
	// supplies the font
	FontProvider fontHolder;
	
	// text dimensions for laying out the paragraph
	GlyphLayout bounds;
	
	// whether the text is drawn wrapped at wrapWidth
	boolean wrapped;
	
	float wrapWidth;
	
	// horizontal alignment
	int alignment;
	boolean alignmentSet;
	
	// text scale independent of actor properties
	float scale;
	
	public Label(String text, FontProvider fontHolder) {
		this.text = text;
		this.fontHolder = fontHolder;
		// Measured at scale 1, before any setTextScale takes effect.
		bounds = new GlyphLayout(fontHolder.getFont(), text);
		wrapped = false;
		alignmentSet = false;
		scale = 1f;
		setActor(new LabelActor(this));
	}
	
	/**
	 * Does not re-measure; bounds update on the next setText, wrapText or getTextBounds.
	 */
	public void setTextScale(float scale) {
		this.scale = scale;
	}
	
	/**
	 * The actor is never sized to the text on its own: every caller sets the bounds itself (e.g.
	 * from getTextBounds), so there is nothing to switch.
	 */
	public void setAutoBounds(boolean autoBounds) {
	}

	public void setText(String text) {
		this.text = text;
		this.measure();
	}
	
	public GlyphLayout getTextBounds() {
		this.measure();
		return bounds;
	}
	
	public void wrapText(float width, int alignment) {
		wrapped = true;
		alignmentSet = true;
		wrapWidth = width;
		this.alignment = alignment;
		measure();
	}

	private void measure() {
		// The font is shared through the provider, so its scale is restored to 1 after measuring.
		fontHolder.getFont().getData().setScale(scale);
		if (wrapped) {
			bounds.setText(fontHolder.getFont(), text, fontHolder.getFont().getColor(), wrapWidth, alignment, true);
		} else {
			bounds.setText(fontHolder.getFont(), text);
		}
		
		fontHolder.getFont().getData().setScale(1);
	}

}
