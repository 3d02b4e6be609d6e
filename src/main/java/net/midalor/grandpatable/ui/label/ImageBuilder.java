/*
 * Fluent builder that creates an image button from a texture-atlas region and adds it to a screen.
 * The constructor zeroes position and size, nulls the ids and listener, and turns the flag off.
 * Each setter returns the builder for chaining. build then looks up the region, wraps an Image in
 * an ActorNode inside a SceneButton, applies the stored bounds, visibility and listener, and adds
 * the button to the stage.
 */
package net.midalor.grandpatable.ui.label;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import net.midalor.scene.ActorNode;
import net.midalor.scene.GameScreen;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.SceneButton;
import net.midalor.grandpatable.assets.Assets;

public class ImageBuilder {
	
	public ImageBuilder(GameScreen stage, String atlasName, String regionName) {
		this.stage = stage;
		this.atlasName = atlasName;
		this.regionName = regionName;
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
		this.ids = null;
		this.enabled = false;
		this.listener = null;
	}
	
	public ImageBuilder setPosition(float x, float y){
		this.x = x;
		this.y = y;
		return this;
	}
	
	public ImageBuilder setSize(float width, float height){
		this.width = width;
		this.height = height;
		return this;
	}
	
	public ImageBuilder setIds(Integer ...ids){
		this.ids = ids;
		return this;
	}
	
	/**
	 * This flag drives visibility, not input: build passes it to setVisible.
	 */
	public ImageBuilder setEnabled(boolean enabled){
		this.enabled = enabled;
		return this;
	}
	
	public ImageBuilder setListener(TouchListener listener){
		this.listener = listener;
		return this;
	}

	/**
	 * Every call creates and adds another button, so calling build twice puts two actors on the
	 * screen. The region is looked up at build time, not when the builder is constructed.
	 */
	public SceneButton build() {
		TextureRegion region = Assets.getInstance().getRegion(atlasName, regionName);
		Image image = new Image(region);
		SceneButton element = new SceneButton(new ActorNode(image), ids); 
		element.setBounds(x, y, width, height);
		element.setVisible(enabled);
		// The listener is passed even when setListener was never called and it is still null.
		element.setStyle(listener);
		stage.addActor(element);
		return element;
	}

	private GameScreen stage;
	private String atlasName;
	private String regionName;
	private float x;
	private float y;
	private float width;
	private float height;
	private Integer[] ids;
	private boolean enabled;
	private TouchListener listener;
	
	
}
