package net.midalor.smoothing;

import com.badlogic.gdx.Gdx;

import net.midalor.math.MathUtil;

/**
 * A stateful damper.
 * Produces a scaled amount derived from the frame delta time.
 */
public class SmoothDamper {
	
	private final float smoothing; 
	private float amount;
	private float scale;
	
	private static float defaultScale = 1;
	
	/**
	 * Construct with specified smoothing value.
	 * @param smoothing
	 */
	public SmoothDamper(float smoothing) {
		scale = defaultScale;
		// The stored value is the reciprocal, so the default 16 caps each amount at 1/16 second.
		this.smoothing = 1f / smoothing;
	}
	
	/**
	 * Construct.
	 */
	public SmoothDamper() {
		this(16f);
	}
	
	/**
	 * Get the current amount multiplied by the scale.
	 * @return
	 */
	public float getScaledAmount() {
		return scale * amount;
	}
	
	/**
	 * Update the damper state.
	 */
	public void update() {
		// Long frames are limited to the cap: a delta of 0.1 gives 0.0625 with the default.
		amount = MathUtil.min(Gdx.graphics.getDeltaTime(), smoothing);
	}
	
}
