/*
 * A toggle node for the sound setting. Each pick flips the setting, tweens the button between a
 * raised pose (6.99, 1.45, 5.21) and a pressed pose (6.99, 1.42, 5.25), and plays a success or
 * fail sound. The additional texture index follows the setting: 0 while sound is on, 1 while it is
 * off.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.BaseNode;
import net.midalor.grandpatable.storage.Settings;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

class PlayButton extends BaseNode {
	net.midalor.math2.Vec3 position = new net.midalor.math2.Vec3(6.99f, 1.45f, 5.21f);

	final MenuBuilder menu;

	PlayButton(MenuBuilder menu) {
		this.menu = menu;
	}

	@Override
	public void onPicked() {
		Settings settings = GameRegistry.getInstance().getSettings();
		if (settings.isSoundOn()) {
			// The setting is switched before the tween starts, so getAdditionalTextureIndex
			// reports the new state straight away while the button is still moving.
			settings.disableSound();

			TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
			Tween offAnim =
					Tween.to(position, 4, 0.5f)
					.target(6.99f, 1.42f, 5.25f);
			offAnim.start(tweenManager);

			GameRegistry.getInstance().getSoundEffects().playFail();
		} else {
			settings.enableSound();

			TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
			Tween onAnim =
					Tween.to(position, 4, 0.5f)
					.target(6.99f, 1.45f, 5.21f);
			onAnim.start(tweenManager);
			GameRegistry.getInstance().getSoundEffects().playSuccess();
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
		Settings settings = GameRegistry.getInstance().getSettings();
		return settings.isSoundOn() ? 0 : 1;
	}


}
