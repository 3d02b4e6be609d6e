/*
 * Tween callback attached by MusicPlayer.fadeOut; when the fade to silence completes or ends, it
 * advances the player to the next track and starts that track's fade-in.
 */
package net.midalor.grandpatable.assets;

import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.BaseTween;

class FadeOutListener implements TweenCallback {
	final MusicPlayer player;
	FadeOutListener(MusicPlayer player) {
		this.player = player;
	}
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		if (type == TweenCallback.COMPLETE || type == TweenCallback.END) { // tween finished => next track fades in
			player.nextTrack();
			player.fadeIn();
		}
	}
}
