package net.midalor.grandpatable.effects;

import a.a.a.aa;
import a.a.a.y;
import a.a.i;
import a.a.m;
import a.a.p;
import a.a.r;

import net.midalor.math2.Vec3;
import net.midalor.math.MathUtil;

class BurstBehavior implements m {

	private final p animator;

	private final Vec3 from;

	private final Vec3 to1;

	private final Vec3 to2;

	private final Vec3 pc;

	BurstBehavior(Vec3 pc, Vec3 to1,
			Vec3 to2, Vec3 from,
			p animator) { 
		this.from = from;
		this.to1 = to1;
		this.to2 = to2;
		this.pc = pc;
		this.animator = animator;
	}

	/**
	 * Restarts the horizontal path through both waypoints back to the start,
	 * plus an endless vertical bob around the start height.
	 */
	@Override
	public void a(int id, a.a.a_2 animation) {
		float duration = 90.0f + 
				MathUtil
						.nextFloat() * 30;
		// The duration is 90 to 120. The tween moves through to1 and to2 and ends back at from, so
		// the next restart goes on without a jump.
		i.a(pc, 5, duration)
				.b(to1.x, to1.z).b(to2.x, to2.z)
				.a(from.x, from.z)
				.a(y.a)
				.a(r.b).a(1.0f)
				.a(this).a(animator);
		float duration2 = 2.5f 
				+ MathUtil
						.nextFloat() * 1;
		// The height offset is -0.15 to 0.15. The -1 repeat makes the vertical bob run forever
		// around from.y.
		float y = -0.15f +
				MathUtil
						.nextFloat() * 0.3f;
		i.a(pc, 2, duration2).d(y + from.y)
				.a(aa.c).a(0.0f)
				.b(-1, 0.0f).a(this)
				.a(animator);
	}
}
