/*
 * A pickable node that, while sound is on, makes a short press-and-return tween toward
 * pressedPosition, starts the music player and plays the coin sound. Picks within 1 time unit of
 * the last accepted one are ignored.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.grandpatable.storage.Settings;
import net.midalor.util.Progress;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

class DelayedButton extends BaseNode {
	/**
	 * Only its coordinates are read, as the tween target; the vector itself is never animated.
	 */
	final net.midalor.math2.Vec3 pressedPosition;
	/**
	 * position is the one returned by getPosition and is mutated in place by the tween.
	 */
	net.midalor.math2.Vec3 position;

	final MenuBuilder menu;
	float lastTime = 0;

	DelayedButton(MenuBuilder menu) {
		pressedPosition = new net.midalor.math2.Vec3(4.21f, 1.42f, 5.25f);
		position = new net.midalor.math2.Vec3(4.21f, 1.45f, 5.21f);
		this.menu = menu;
	}

	@Override
	public void onPicked() {
		// The limit is inclusive: with lastTime 5, a pick at 5.8 (difference 0.8) is ignored and
		// one at 6.2 is accepted. Because lastTime starts at 0, picks before elapsed time 1 are
		// ignored too.
		if (GameRegistry.getInstance().getElapsedTime() - lastTime <= 1f) {
			return;
		}

		Settings settings = GameRegistry.getInstance().getSettings();
		if (settings.isSoundOn()) {
			TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
			// Moves the node to pressedPosition's coordinates over 0.5; the extra repeatYoyo(1, 0.1f)
			// step is part of the same tween chain.
			Tween onAnim =
					Tween.to(position, 4, 0.5f)
					.target(pressedPosition.getX(), pressedPosition.getY(), pressedPosition.getZ())
					.repeatYoyo(1, 0.1f)
					;
			onAnim.start(tweenManager);
			Assets.getInstance().getMusicPlayer().play();
			GameRegistry.getInstance().getSoundEffects().playCoin();
		}
		// The timestamp is updated even when sound is off, so the debounce holds whether or not
		// anything played.
		lastTime = GameRegistry.getInstance().getElapsedTime();
	}

	@Override
	public float getRadius() {
		return .5f;
	}

	@Override
	public net.midalor.math2.Vec3 getPosition() {
		return position;
	}

	@Override
	public float getRotationY() {
		return 0;
	}

	@Override
	public Progress getBrightness() {
		return animator;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getName() {
		return "button";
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
		return 2;
	}

}
