package net.midalor.grandpatable.assets;

import com.badlogic.gdx.audio.Sound;

import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SoundPaths;

public class SoundEffects {

	boolean enabled = true;

	/**
	 * Pitch used for the tick and ding sounds.
	 */
	float effectPitch = 0.55f;

	/**
	 * Not read anywhere in this class.
	 */
	final float baseVolume = 0.75f;


	public SoundEffects() {
	}

	public void enable() {
		enabled = true;
	}

	public void disable() {
		enabled = false;
	}

	/**
	 * Starts the current music track.
	 */
	public void playMusic() {
		Assets.getInstance().getMusicPlayer().play();
	}

	/**
	 * Pauses the music.
	 */
	public void pauseMusic() {
		Assets.getInstance().getMusicPlayer().pause();
	}

	public void playButton() {
		if (!enabled) return;
		Assets.getInstance().getSounds().getLevelPassNormalSound().play();
	}

	public void playBack() {
		if (!enabled) return;
		Assets.getInstance().getSounds().getLevelPassGoodSound().play();
	}

	public void playPop() {
		// The pitch is randomised so repeats vary: 0.8 up to about 1.01 when randomPositive is in
		// [0,1].
		this.playSound(SoundPaths.coffeeSniffSound, 0.8f + MathUtil.randomPositive() * 0.21f, 0.20f);
	}

	public void playWhoosh() {
		this.playSound(SoundPaths.coffeeRefillSound, 0.9f + MathUtil.randomPositive() * 0.21f, 1f);
	}

	public void playClick() {
		this.playSound(SoundPaths.doorOpenSound, 0.7f + MathUtil.randomPositive() * 0.1f, 0.4f);
	}

	public void playCoin() {
		this.playSound(SoundPaths.radioClickSound, 0.9f, 1.2f);
	}

	public void playSuccess() {
		this.playSound(SoundPaths.radioClickInSound, 0.95f, 1.2f);
	}

	public void playFail() {
		this.playSound(SoundPaths.radioClickOutSound, 0.95f, 1.2f);
	}

	public void playTick() {
		// Tick and ding play the same sound at the same pitch.
		this.playSound(SoundPaths.crackWallHitSound, this.effectPitch, 1.0f);
	}

	public void playStar() {
		this.playSound(SoundPaths.tokenHitWoodSound, 1.0f + MathUtil.randomPositive() * 0.21f);
	}

	public void playSwipe() {
		this.playSound(SoundPaths.tokenHitTokenSound, 0.75f + MathUtil.randomPositive() * 0.1f, 0.25f);
	}

	public void playSwoosh() {
		this.playSound(SoundPaths.tokenHitTokenSound, 0.75f + MathUtil.randomPositive() * 0.1f, 0.25f);
	}

	public void playDing() {
		this.playSound(SoundPaths.crackWallHitSound, this.effectPitch, 1.0f);
	}

	/**
	 * Plays no sound.
	 */
	public void playNothing() {

	}

	public void playTyping() {
		this.playSound(SoundPaths.drawerOpenSound, 0.5f, 0.4f);
	}
	public void playBoom() {
		this.playSound(SoundPaths.drawerCloseSound, 0.5f,0.4f);
	}

	/**
	 * Plays a sound with all possible parameters.
	 * 
	 * @param sound
	 *            The path of the sound within the asset library.
	 * @param pitch
	 *            The pitch. 1 is the default value.
	 * @param volume
	 *            The volume. This is usually in range [0,1]
	 */
	private void playSound(String sound, float pitch, float volume) {
		// Nothing plays while the sound setting is off (Settings.disableSound).
		if (!enabled) return;

		final Sound s = Assets.getInstance().getSounds().getSound(sound);
		// Pan 0 keeps the sound centred; the volume is not clamped here (1.2 is passed elsewhere).
		s.play(volume, pitch, 0);
	}

	/**
	 * Plays a sound at volume 1.
	 * 
	 * @param sound
	 *            The path of the sound within the asset library.
	 * @param pitch
	 *            The pitch. 1 is the default value.
	 */
	private void playSound(String sound, float pitch) {
		playSound(sound, pitch, 1);
	}

}
