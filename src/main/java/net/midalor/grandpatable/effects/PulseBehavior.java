/*
 * Keeps a spark's scale slowly pulsing. Each time a tween completes, it starts a sine-eased tween
 * of type 1 toward a small random target and back, with itself as the callback.
 */
package net.midalor.grandpatable.effects;

import aurelienribon.tweenengine.equations.Sine;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.engine.ecs.components.Point3;
import net.midalor.math.MathUtil;
import aurelienribon.tweenengine.BaseTween;

class PulseBehavior implements TweenCallback {

	private final Point3 scale;
	private final TweenManager animator;

	PulseBehavior(Point3 scale, TweenManager animator) {
		this.scale = scale;
		this.animator = animator;
	}

	@Override
	public void onEvent(int id, BaseTween<?> animation) {

		// The target ranges from 0.025 to 0.075; a random value of 0.5 gives 0.025 + 0.025 = 0.05.
		float target = 0.05f *
				MathUtil
						.randomFloat() +
				0.05f / 2;

		float duration = 6.0f +
				MathUtil
						.randomFloat() * 6;

		// Yoyo returns to the starting value, so each round lasts twice the duration of 6 to 12
		// seconds.
		Tween.to(scale, 1, duration).target(target)
				.ease(Sine.INOUT)
				.delay(0.0f).repeatYoyo(1, 0.0f)
				.setCallback(this).start(animator);
	}
}
