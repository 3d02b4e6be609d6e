package net.midalor.grandpatable.assets;

import a.a.m;

class FadeInListener implements m {
	final MusicPlayer player;
	FadeInListener(MusicPlayer player) {
		this.player = player;
	}
	@Override
	public void a(int type, a.a.a_2 source) {
		// Once the fade-in ends, update() stops setting the volume.
		if (type == 8 || type == 4) { // tween finished => stop applying the fade volume
			player.fading = false;
		}
	}
}
