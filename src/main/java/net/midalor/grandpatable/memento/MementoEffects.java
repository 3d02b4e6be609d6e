/*
 * Animates the memento chosen by a touch and later restores it. showEffects runs one tween
 * timeline on the level's position and progress objects. hideEffects kills the tweens on the last
 * shown level and eases it back to its start position and cached progress.
 */
package net.midalor.grandpatable.memento;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.MathUtils;

import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class MementoEffects {

	private MementoLevel level;

	MementoEffects() {
	}

	void showEffects(MementoLevel ml, float duration) {
		this.level = ml;
		Vec3 initPos = ml.startPos;
		// Progress is read before the timeline starts, so the closing tween can return to it.
		float initProgress = ml.getProgress();
		// Gives about one yoyo leg per 1.25 s of playback. For example, duration 8.5 gives
		// round(6.8) = 7 legs of about 1.21 s each.
		int steps = MathUtils.round(duration * 0.8f);
		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		Timeline.createSequence().beginParallel()
		.push(Tween.to(ml.position, 4, 2.2f).target(0, 6.55f, 0.1f))
		.push(Tween.to(ml.progress, 1, 2.2f).target(0f))
		.end()
		.push(Tween.to(ml.position, 2, duration / steps).target(6.51f).repeatYoyo(steps - 1,0f))
		.beginParallel()
		.push(Tween.to(ml.position, 4, 2.5f).target(initPos.getX(), initPos.getY(), initPos.getZ()))
		.push(Tween.to(ml.progress, 1, 2.5f).target(initProgress))
		.end()
		.start(manager);
	}

	void hideEffects() {
		if (level == null) 
			return;

		TweenManager manager = GameRegistry.getInstance().getTweenManager();
		manager.killTarget(level.position);
		manager.killTarget(level.progress);
		
		Vec3 initPos = level.startPos;
		Tween.to(level.position, 4, 0.8f).target(initPos.getX(),initPos.getY(),initPos.getZ()).start(manager); // POS
		Tween.to(level.progress, 1, 1.1f).target(level.cachedProgress).start(manager);
	}
}
