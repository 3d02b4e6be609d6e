package net.midalor.grandpatable.assets;

import a.a.m;

class FadeOutListener implements m {
	final MusicPlayer player;
	FadeOutListener(MusicPlayer player) {
		this.player = player;
	}
	@Override
	public void a(int type, a.a.a_2 source) {
		// Type 8 or 4 ends the fade out and starts the next track.
		if (type == 8 || type == 4) { // tween finished => next track fades in
			player.nextTrack();
			player.fadeIn();
		}
	}
}
