/*
 * Keeps a spark's colour flickering. Each time a tween completes, it picks a new random target,
 * duration and delay, then starts a tween of type 4 that goes to the target and back, with itself
 * as the callback so the cycle repeats.
 */
package net.midalor.grandpatable.effects;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.engine.ecs.components.Rect4;
import net.midalor.math.MathUtil;
import aurelienribon.tweenengine.BaseTween;

class GlowBehavior implements TweenCallback {

	private final Rect4 color;

	private final TweenManager animator;

	GlowBehavior(Rect4 color, TweenManager animator) {
		this.color = color;
		this.animator = animator;
	}

	@Override
	public void onEvent(int id, BaseTween<?> animation) {
		float alpha = 0.5f + 
				MathUtil
						.randomFloat() * 0.5f;
		float duration = 1.0f + 
				MathUtil
						.randomFloat() * 2;
		float delay = 0.0f + 
				MathUtil
						.randomFloat() * 5.5f;
		// repeatYoyo(1) plays the tween forward and then back. One round lasts the delay plus
		// twice the duration, for example 2 + 2 × 1.5 = 5 seconds.
		Tween.to(color, 4, duration).target(alpha)
				.ease(Quad.INOUT)
				.delay(delay).repeatYoyo(1, 0.0f)
				.setCallback(this).start(animator);
	}
}
