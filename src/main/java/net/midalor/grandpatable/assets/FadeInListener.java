/*
 * Tween callback attached by MusicPlayer.fadeIn; when the tween completes or ends it clears
 * fading, so update stops pushing the tweened volume.
 */
package net.midalor.grandpatable.assets;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

class FadeInListener implements TweenCallback {
	final MusicPlayer player;
	FadeInListener(MusicPlayer player) {
		this.player = player;
	}
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE || type == TweenCallback.END) { // tween finished => stop applying the fade volume
			player.fading = false;
		}
	}
}
