/*
 * Gives NavigationButton subclasses neutral defaults: zero radius, padding and rotation, no name
 * or extra texture, and full opacity. The node is neither visible nor interactive, so NodePicker
 * skips it unless a subclass overrides both.
 */
package net.midalor.grandpatable.ui;

import net.midalor.util.Progress;

/** Abstract node class with empty default method implementations
 */
public abstract class BaseNode implements NavigationButton  {

	protected Progress animator;
	

	public BaseNode() {
		// The base getBrightness returns null, so a subclass must override it to expose animator,
		// as ToggleButton does.
		animator = new Progress(1);
	}
	

	@Override
	public float getRadius() {
		return 0;
	}

	@Override
	public float getCullPadding() {
		return 0;
	}

	@Override
	public float getRotationX() {
		return 0;
	}

	@Override
	public float getRotationY() {
		return 0;
	}

	@Override
	public float getRotationZ() {
		return 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return false;
	}

	@Override
	public int getAdditionalTextureIndex() {
		return 0;
	}

	@Override
	public void onPicked() {
		// nothing to do
	}
	
	@Override
	public void update(float delta) {
	}
	
	@Override
	public boolean isVisible() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return false;
	}
	
	@Override
	public float getOpacity() {
		return 1;
	}

	@Override
	public Progress getBrightness() {
		return null;
	}

}
