package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.util.Progress;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

/**
 * Drives an endless linear spin on a Progress. Each time the tween engine invokes it, it sets the
 * value back to 0 and starts a new 45-unit tween to 360 that has this same object as its callback,
 * so each finished turn starts the next. By default the tween engine invokes the callback on
 * completion.
 */
class SpinListener implements TweenCallback {
	final MenuBuilder menu;
	private final Progress target;

	SpinListener(MenuBuilder menu, Progress animator) {
		this.menu = menu;
		target = animator;
	}

	@Override
	public void onEvent(int id, BaseTween<?> reason) {

		target.setValue(0f);
		TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
		Tween inAnim = Tween.to(target, 1, 45f)
				.target(360f)
				.ease(TweenEquations.easeNone)
				.setCallback(SpinListener.this);
		inAnim.start(tweenManager);
	}
}
