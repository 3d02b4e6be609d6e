/*
 * A pickable node that steps down a little with each pick and springs back up once it is low
 * enough. Its brightness Progress (animator) is tweened alongside its position. Picks are
 * rate-limited by comparing nextTime with the registry's elapsed time, and its Y rotation is read
 * from menu.actionSequence.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.SoundEffects;
import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

class CoffeeButton extends BaseNode {
	final float startX;
	final float startY;

	Vec3 position;

	final MenuBuilder menu;
	/**
	 * Elapsed-time mark before which picks are ignored. It starts at 0, so the first pick is
	 * always accepted, and each accepted pick moves it 3 or 1.5 past the pick.
	 */
	float nextTime;

	CoffeeButton(MenuBuilder menu) {
		startX = .9f;
		startY = 1.3f;
		position = new Vec3(12.1f, 1.3f, .85f);
		this.menu = menu;
		nextTime = 0;
	}

	@Override
	public void onPicked() {
		GameRegistry registry = GameRegistry.getInstance();
		float time = registry.getElapsedTime();
		if (time < nextTime) {
			return;
		}

		SoundEffects sounds = registry.getSoundEffects();
		TweenManager tweenManager = registry.getTweenManager();
		// Killing the running position and brightness tweens first keeps a new tween from
		// competing with an unfinished one on the same target and tween type.
		tweenManager.killTarget(position, 2);
		tweenManager.killTarget(animator, 1);
		// Example: from y 1.3, completed picks step y to about 1.2, 1.1 and 1.0. Once y minus 0.1
		// reaches 0.9 or below, the next pick springs it back to 1.3 and refills the brightness to
		// 1.
		if ((position.y - 0.1f) <= 0.9f) {
			Tween goUp =
					Tween.to(position, 2, 10f)
							.ease(TweenEquations.easeOutElastic)
							.target(1.3f);
			goUp.start(tweenManager);
			Tween resetFill =
					Tween.to(animator, 1, 10f)
							.ease(TweenEquations.easeOutElastic)
							.target(1);
			resetFill.start(tweenManager);
			nextTime = registry.getElapsedTime() + 3;
			sounds.playWhoosh();
		} else {
			Tween lower =
					Tween.to(position, 2, 5.2f)
							.ease(TweenEquations.easeOutElastic)
							.target(position.y - 0.1f);
			lower.start(tweenManager);
			Tween adjustFill =
					Tween.to(animator, 1, 5.2f)
							.ease(TweenEquations.easeOutElastic)
							.target(animator.getValue() - 0.2f);
			adjustFill.start(tweenManager);
			nextTime = registry.getElapsedTime() + 1.5f;
			sounds.playPop();
		}
	}

	@Override
	public float getRadius() {
		return .5f;
	}

	@Override
	public Vec3 getPosition() {
		return position;
	}

	@Override
	public float getRotationY() {
		// The rotation follows the current duration of the menu's action sequence instead of a
		// constant.
		return menu.actionSequence.getValue();
	}

	@Override
	public float getCullPadding() {
		return .25f;
	}

	@Override
	public Progress getBrightness() {
		return animator;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getName() {
		return "coffee";
	}

	@Override
	public float getOpacity() {
		return 1;
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public void update(float dt) {
	}

	@Override
	public int getAdditionalTextureIndex() {
		return -1;
	}


}
