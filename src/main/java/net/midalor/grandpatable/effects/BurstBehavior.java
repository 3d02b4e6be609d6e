package net.midalor.grandpatable.effects;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;

import net.midalor.math2.Vec3;
import net.midalor.math.MathUtil;
import aurelienribon.tweenengine.BaseTween;

class BurstBehavior implements TweenCallback {

	private final TweenManager animator;

	private final Vec3 from;

	private final Vec3 to1;

	private final Vec3 to2;

	private final Vec3 position;

	BurstBehavior(Vec3 position, Vec3 to1,
			Vec3 to2, Vec3 from,
			TweenManager animator) { 
		this.from = from;
		this.to1 = to1;
		this.to2 = to2;
		this.position = position;
		this.animator = animator;
	}

	/**
	 * Restarts the horizontal path through both waypoints back to the start,
	 * plus an endless vertical bob around the start height.
	 */
	@Override
	public void onEvent(int id, BaseTween<?> animation) {
		float duration = 90.0f + 
				MathUtil
						.randomFloat() * 30;
		// The duration is 90 to 120. The tween moves through to1 and to2 and ends back at from, so
		// the next restart goes on without a jump.
		Tween.to(position, 5, duration)
				.waypoint(to1.x, to1.z).waypoint(to2.x, to2.z)
				.target(from.x, from.z)
				.ease(Linear.INOUT)
				.path(TweenPaths.catmullRom).delay(1.0f)
				.setCallback(this).start(animator);
		float bobDuration = 2.5f 
				+ MathUtil
						.randomFloat() * 1;
		// The height offset is -0.15 to 0.15. The -1 repeat makes the vertical bob run forever
		// around from.y, so the bob of the previous round is killed first.
		float y = -0.15f +
				MathUtil
						.randomFloat() * 0.3f;
		animator.killTarget(position, 2);
		Tween.to(position, 2, bobDuration).target(y + from.y)
				.ease(Quad.INOUT).delay(0.0f)
				.repeatYoyo(-1, 0.0f).setCallback(this)
				.start(animator);
	}
}
