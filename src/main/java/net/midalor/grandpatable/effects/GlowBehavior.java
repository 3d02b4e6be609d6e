package net.midalor.grandpatable.effects;

import a.a.a.aa;
import a.a.i;
import a.a.m;
import a.a.p;

import net.midalor.engine.ecs.components.Rect4;
import net.midalor.math.MathUtil;

class GlowBehavior implements m {

	private final Rect4 cc;

	private final p animator;

	GlowBehavior(Rect4 cc, p animator) {
		this.cc = cc;
		this.animator = animator;
	}

	@Override
	public void a(int id, a.a.a_2 animation) {
		// Target alpha is 0.5 to 1, over 1 to 3, after a delay of 0 to 5.5.
		float f = 0.5f + 
				MathUtil
						.nextFloat() * 0.5f;
		float duration = 1.0f + 
				MathUtil
						.nextFloat() * 2;
		float delay = 0.0f + 
				MathUtil
						.nextFloat() * 5.5f;
		// Repeats once with this behaviour as callback, so a new random target is chosen every
		// cycle.
		i.a(cc, 4, duration).d(f)
				.a(aa.c)
				.a(delay).b(1, 0.0f)
				.a(this).a(animator);
	}
}
