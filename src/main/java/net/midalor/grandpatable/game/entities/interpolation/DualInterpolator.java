package net.midalor.grandpatable.game.entities.interpolation;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.GridMetrics;
import net.midalor.util.Copyable;
import net.midalor.motion.SmoothMover;
import net.midalor.grandpatable.GameRegistry;

/**
 * Moves a position smoothly towards an x and a y target.
 */
public class DualInterpolator  implements Cloneable, Component, Copyable {

	private boolean finished = false;
	
	/**
	 * Both axes are built with the same parameters; deepCopy rebuilds them with these exact
	 * values, so a change here must be made there as well.
	 */
	SmoothMover xInterpolator = new SmoothMover(16f, 32f, 45.714287f, true);
	SmoothMover yInterpolator = new SmoothMover(16f, 32f, 45.714287f, true);
	
	@Override
	public Object copy() throws CloneNotSupportedException {
		return deepCopy();
	}

	/**
	 * Starts both interpolators at the positions of the given grid
	 * coordinates.
	 * @param y
	 * @param x
	 */
	public DualInterpolator(int y, int x) {
		GridMetrics gm = GameRegistry.getInstance().getGridMetrics();
		float cx = gm.toLayer(x);
		float cy = gm.toLayer(y);
		
		this.xInterpolator.setPosition(cx);
		this.yInterpolator.setPosition(cy);
	}
	
	/**
	 * The first argument goes to the x interpolator and the second to y (world z). Once finish()
	 * has been called this does nothing.
	 */
	public void setTargets(float x, float y) {
		if(!finished) {
			xInterpolator.setPosition(x);
			yInterpolator.setPosition(y);
		}
	}
	/**
	 * Freezes the targets; later calls to setTargets are ignored.
	 */
	public void finish() {
		finished = true;
	}
	
	/**
	 * True when both axes have arrived, which is separate from the finished flag set by finish().
	 */
	public boolean isFinished() {
		return yInterpolator.isSettled() && xInterpolator.isSettled();
	}

	public float getY() {
		return yInterpolator.getPosition();
	}


	public float getX() {
		return xInterpolator.getPosition();
	}
	
	/**
	 * Each clone gets fresh movers that carry over only the current position, so the copy and the
	 * original never share mover state. The finished flag is copied as it is.
	 */
	public DualInterpolator deepCopy() throws CloneNotSupportedException {
		DualInterpolator interpClone = (DualInterpolator) super.clone();
		interpClone.xInterpolator = new SmoothMover(16f, 32f, 45.714287f, true);
		interpClone.xInterpolator.setPosition(this.xInterpolator.getPosition());
		interpClone.yInterpolator = new SmoothMover(16f, 32f, 45.714287f, true);
		interpClone.yInterpolator.setPosition(this.yInterpolator.getPosition());
		return interpClone;
	}
	

}
