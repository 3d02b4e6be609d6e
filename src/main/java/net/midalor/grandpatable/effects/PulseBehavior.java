package net.midalor.grandpatable.effects;

import a.a.a.am;
import a.a.i;
import a.a.m;
import a.a.p;

import net.midalor.engine.ecs.components.Point3;
import net.midalor.math.MathUtil;

class PulseBehavior implements m {

	private final Point3 ec;
	private final p animator;

	PulseBehavior(Point3 ec, p animator2) {
		this.ec = ec;
		this.animator = animator2;
	}

	@Override
	public void a(int id, a.a.a_2 animation) {

		// Scale target is 0.025 to 0.075, reached over 6 to 12.
		float distortion = 0.05f *
				MathUtil
						.nextFloat() +
				0.05f / 2;

		float duration = 6.0f +
				MathUtil
						.nextFloat() * 6;

		// Repeats once, and the callback then starts a new random pulse, so the scale keeps
		// changing for as long as the spark lives.
		i.a(ec, 1, duration).d(distortion)
				.a(am.c)
				.a(0.0f).b(1, 0.0f)
				.a(this).a(animator);
	}
}
