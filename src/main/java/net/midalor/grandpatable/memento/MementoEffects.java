package net.midalor.grandpatable.memento;

import a.a.p;

import com.badlogic.gdx.math.MathUtils;

import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;

public class MementoEffects {

	private MementoLevel level;

	MementoEffects() {
	}

	/**
	 * Rises and spins out, bobs for about 0.8 steps per second of duration, then returns to the
	 * start and the progress captured before the playback.
	 */
	void showEffects(MementoLevel ml, float duration) {
		this.level = ml;
		Vec3 initPos = ml.startPos;
		float cp = ml.getProgress();
		// With duration 6.5, steps is 5, so each bob lasts 1.3 s.
		int steps = MathUtils.round(duration * 0.8f);
		p timeline = GameRegistry.getInstance().getTweenManager();
		a.a.d.o().q()
		.a(a.a.i.a(ml.position, 4, 2.2f).a(0, 6.55f, 0.1f))
		.a(a.a.i.a(ml.progress, 1, 2.2f).d(0f))
		.r()
		.a(a.a.i.a(ml.position, 2, duration / steps).d(6.51f).b(steps - 1,0f))
		.q()
		.a(a.a.i.a(ml.position, 4, 2.5f).a(initPos.getX(), initPos.getY(), initPos.getZ()))
		.a(a.a.i.a(ml.progress, 1, 2.5f).d(cp))
		.r()
		.a(timeline);
	}

	/**
	 * Stops the running tweens on the last played level and eases it back; before any playback
	 * there is nothing to stop.
	 */
	void hideEffects() {
		if (level == null) 
			return;

		p timeline = GameRegistry.getInstance().getTweenManager();
		timeline.b(level.position);
		timeline.b(level.progress);
		
		Vec3 initPos = level.startPos;
		a.a.i.a(level.position, 4, 0.8f).a(initPos.getX(),initPos.getY(),initPos.getZ()).a(timeline); // POS
		a.a.i.a(level.progress, 1, 1.1f).d(level.cachedProgress).a(timeline);
	}
}
