/*
 * Plays the fixed track list in a loop through the shared AssetManager, and loads the tracks on
 * first play. update is meant to be called every frame: once the current track has stopped, it
 * waits 30 calls, then advances and fades the new track in. Fades tween the shared volume Progress
 * through the game's TweenManager. While fading is set, update copies that value onto the playing
 * track, and the fade listeners either clear the flag or chain the next track.
 */
package net.midalor.grandpatable.assets;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SoundPaths;

/**
 * The music player plays the background music tracks one after another.
 */
public class MusicPlayer {

	/**
	 * The track paths, played in this order.
	 */
	private static final String[] tracks = { SoundPaths.rain1Sound, SoundPaths.missingSound, SoundPaths.rain2Sound,
			SoundPaths.musicSound };

	/**
	 * The index of the track currently being played.
	 */
	int trackIndex = 0;

	/**
	 * The actual volume
	 */
	Progress volume = new Progress(1);

	/**
	 * True while a fade tween runs; only then does update apply volume to the track.
	 */
	boolean fading = false;
	
	private int frameCounter = 0;

	public void loadTracks() {
		AssetManager manager = Assets.getInstance().getManager();
		for (String track : tracks) {
			manager.load(track, Music.class);
		}
		manager.finishLoading();
	}

	public void play() {

		AssetManager manager = Assets.getInstance().getManager();
		// Loads every track, blocking, the first time the current one is missing.
		if (!manager.isLoaded(currentTrack())) {
			loadTracks();
		}

		Music track = manager.get(currentTrack(), Music.class);
		track.play();
		// No looping, so the track stops at its end and update can move on.
		track.setLooping(false);
	}

	public void stop() {
		AssetManager manager = Assets.getInstance().getManager();
		if (manager.isLoaded(currentTrack())) {
			Music track = manager.get(currentTrack(), Music.class);
			track.stop();
		}
	}

	public void pause() {
		AssetManager manager = Assets.getInstance().getManager();
		if (manager.isLoaded(currentTrack())) {
			Music track = manager.get(currentTrack(), Music.class);
			track.pause();
		}
	}

	public void disposeTracks() {
		AssetManager manager = Assets.getInstance().getManager();
		for (String track : tracks) {
			if (manager.isLoaded(track)) {
				manager.unload(track);
			}
		}
	}

	/**
	 * Fades the volume to 0, then switches to the next track and fades it in.
	 */
	public void fadeOut() {
		fading = true;
		TweenManager m = GameRegistry.getInstance().getTweenManager();
		Tween tween = Tween.to(volume, 1, 1f).target(0f).start(m);

		tween.setCallback(new FadeOutListener(this));
	}

	/**
	 * Fades the volume from 0 to 1.
	 */
	final void fadeIn() {
		fading = true;
		volume.setValue(0);
		// The track starts silent at once, since update only sets the volume on a later frame when
		// the track reports playing.
		Assets.getInstance().getManager().get(currentTrack(), Music.class).setVolume(0);
		TweenManager m = GameRegistry.getInstance().getTweenManager();
		Tween tween = Tween.to(volume, 1, 5.0f).target(1f).start(m);

		tween.setCallback(new FadeInListener(this));

	}

	public void update() {

		AssetManager manager = Assets.getInstance().getManager();
		if (!GameRegistry.getInstance().getSettings().isSoundOn()) {
			return;
		} else if (manager.isLoaded(currentTrack())) {

			Music track = manager.get(currentTrack(), Music.class);
			boolean playing = track.isPlaying();
			if (!playing) {
				
				// Example: a track ends; update returns early for 29 calls and advances on the
				// 30th.
				if(!tickFrame()) {
					return;
				}
				nextTrack();
				fadeIn();
			}

			if (fading && playing) {
				// set volume of music
				track.setVolume(volume.getValue());
			}

		}
	}

	/**
	 * Returns true on every 30th call.
	 */
	private boolean tickFrame() {
		frameCounter++;
		boolean needsNextFrame = frameCounter == 30;
		if(needsNextFrame) {
			frameCounter = 0;
		}
		return needsNextFrame;
	}

	final void nextTrack() {
		stop();
		trackIndex++;
		// Wraps around: with four tracks, index 3 becomes 4 and then 0.
		trackIndex %= tracks.length;
		play();
	}

	public String currentTrack() {
		return tracks[trackIndex];
	}
}
