/*
 * Builds localized text labels as SceneButton elements on a GameScreen. The setters only record
 * options. build translates the stored key, creates the Label with the font provider, optionally
 * wraps it centred, and applies colour and scale. It then sizes the element to the measured text
 * at the offset, attaches listeners and adds it to the screen. The raw key is kept so a
 * text-linked listener can translate it again later. LabelResult hands back both the element and
 * its label.
 */
package net.midalor.grandpatable.ui.label;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import net.midalor.scene.GameScreen;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.a.l.b.label.Label;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;

/**
 * Fluent builder for a label element. Defaults are white, at scale 1, unwrapped and text-linked, and
 * the element is hidden.
 */
public class LabelBuilder {
	
	/**
	 * Fetched from Assets when the builder is constructed.
	 */
	private BitmapFont font;

	public LabelBuilder(GameScreen stage) {
		this.screen = stage;
		this.red = 1;
		this.green = 1;
		this.blue = 1;
		this.scale = 1;
		this.offsetX = 0;
		this.offsetY = 0;
		this.wrapWidth = 0;
		this.text = "";
		this.wrap = false;
		this.textLinked = true;
		this.listener = null;
		this.transformer = null;
		this.ids = null;
		this.enabled = false;
		this.font = Assets.getInstance().getFont();
	}
	
	public LabelBuilder setScale(float scale){
		this.scale = scale;
		return this;
	}
	
	public LabelBuilder setColor(float red, float green, float blue){
		this.red = red;
		this.green = green;
		this.blue = blue;
		return this;
	}
	
	/**
	 * Copies the ids into boxed Integers for the SceneButton constructor. An empty argument list
	 * gives an empty array, not null.
	 */
	public LabelBuilder setIds(int ...ids){
		this.ids = new Integer[ids.length];
		for(int i = 0; i < ids.length; ++i){
			this.ids[i] = ids[i];
		}
		return this;
	}
	
	public LabelBuilder setOffset(float offsetX, float offsetY){
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		return this;
	}
	
	/**
	 * wrapWidth matters only when wrap is true: setWrap(false, 200) leaves the text on one line.
	 */
	public LabelBuilder setWrap(boolean wrap, float wrapWidth){
		this.wrap = wrap;
		this.wrapWidth = wrapWidth;
		return this;
	}
	
	/**
	 * The text is a localization key, not display text. build shows its translation and gives the
	 * raw key to a text-linked listener.
	 */
	public LabelBuilder setText(String text){
		this.text = text;
		return this;
	}
	
	public LabelBuilder setListener(TouchListener listener){
		this.listener = listener;
		return this;
	}
	
	public LabelBuilder setTextLinked(boolean linked){
		this.textLinked = linked;
		return this;
	}
	
	/**
	 * Used only when the element is text-linked. The linked listener then shows
	 * transform(translate(key)) instead of the plain translation.
	 */
	public LabelBuilder setTransformer(TextTransformer transformer){
		this.transformer = transformer;
		return this;
	}
	
	/**
	 * Every call adds a new element to the screen, so one builder can produce several labels.
	 */
	public LabelResult build(){
		String localizedText = GameRegistry.getInstance().getLocalizer().translate(text);
		Label label = new Label(localizedText, Assets.getInstance().getFontProvider());
		if(wrap){
			label.wrapText(wrapWidth, Align.center);
		}
		label.setRed(red);
		label.setGreen(green);
		label.setBlue(blue);
		label.setTextScale(scale);
		// ids stays null unless setIds was called.
		SceneButton element = new SceneButton(label, ids);
		// Bounds are read only after wrapping and scaling have been applied to the label.
		GlyphLayout bounds = label.getTextBounds();
		float width = bounds.width;
		float height = bounds.height;
		element.setBounds(offsetX, offsetY, width, height);
		// A custom listener is attached only when one was set. The text-linked listener is
		// attached after it, through the same setStyle call.
		if(listener != null){
			element.setStyle(listener);
		}
		if(textLinked){
			if(transformer == null){
				element.setStyle(ListenerFactory.createLookupListener(label, text));
			} else {
				element.setStyle(ListenerFactory.createTransformListener(label, text, transformer));
			}
		}
		element.setVisible(enabled);
		// Input always starts disabled. The builder's enabled flag affects only visibility.
		element.setEnabled(false);
		screen.addActor(element);
		return new LabelResult(element, label);
	}
	
	GameScreen screen;
	float wrapWidth;
	private String text;
	boolean wrap;
	boolean textLinked;
	TouchListener listener;
	TextTransformer transformer;
	
	private float red;
	private float green;
	private float blue;
	private float scale;
	private float offsetX;
	private float offsetY;
	private Integer[] ids;
	private boolean enabled;
	
	
}
