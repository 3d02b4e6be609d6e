package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.util.Progress;

/**
 * Tween callback that restarts a spin on the progress object each time it fires, so the spin loops
 * forever.
 */
class SpinListener implements a.a.m {
	final MenuBuilder screen;
	private final Progress target;

	SpinListener(MenuBuilder menu, Progress animator) {
		screen = menu;
		target = animator;
	}

	@Override
	public void a(int id, a.a.a_2 reason) {

		// Progress is reset to 0 first, so every lap runs 0 to 360.
		target.setProgress(0f);
		a.a.p tweenManager = GameRegistry.getInstance().getTweenManager();
		a.a.i inAnim = a.a.i.a(target, 1, 45f)
				.d(360f)
				.a(a.a.o.a_3)
				.a(SpinListener.this);
		inAnim.a(tweenManager);
	}
}
