package net.midalor.grandpatable.ui;

import net.midalor.util.Progress;

/** Abstract node class with empty default method implementations
 */
public abstract class BaseNode implements NavigationButton  {

	protected Progress animator;
	

	public BaseNode() {
		animator = new Progress(1);
	}
	

	@Override
	public float checkAll() {
		return 0;
	}

	@Override
	public float countOccupiedTargets() {
		return 0;
	}

	@Override
	public float getOffsetZ() {
		return 0;
	}

	@Override
	public float getInsetX() {
		return 0;
	}

	@Override
	public float getInsetY() {
		return 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public int getLayer() {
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
	public boolean isHovered() {
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return false;
	}
	
	@Override
	public float getScale() {
		return 1;
	}

	@Override
	public Progress getTween() {
		return null;
	}

}
