/*
 * Turns a touch released while the game screen is in state 7 into a memento playback. The touch is
 * projected onto a plane and matched against each unlocked level's position relative to the camera
 * path. The hit level's pages are queued on the libGDX Timer while MementoEffects animates the
 * level. The generation counter is shared with EntryTimerTask: each new playback or reset
 * increments it, so older queued pages are dropped. Event id 7 on the registry's event bus also
 * triggers a reset.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Timer;

import java.util.Iterator;

import net.midalor.input.TouchHandler;
import net.midalor.localization.Localizer;
import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.toast.impl.ToastManager;
import net.midalor.util.Log;
import net.midalor.util.Picker;
import net.midalor.util.event.Event;
import net.midalor.util.event.EventListener;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.level.camera.CameraPath;

public class MementoController implements TouchHandler, EventListener {

	/**
	 * Scratch vectors reused on every touch: touchPoint holds the picked point and levelPoint the
	 * level's world position.
	 */
	Vec3 touchPoint = new Vec3();
	Vec3 levelPoint = new Vec3();

	MementoManager manager;
	EntryList levels;
	Level game;
	GameScreen gameState;
	Picker cameraHelper;
	int generation;
	private MementoEffects effects;

	public MementoController(MementoManager manager, EntryList levels, Level game, GameScreen gameState) {
		this.manager = manager;
		this.game = game;
		this.levels = levels;
		this.gameState = gameState;

		cameraHelper = new Picker();
		generation = 0;
		this.effects = new MementoEffects();

		// Register events
		GameRegistry.getInstance().getEventBus().subscribe(this, 7);
	}

	public void onTouch(float screenX, float screenY) {
		Camera cam = GameRegistry.getInstance().getCameraRig().getCamera();
		cameraHelper.pickOnPlane(cam, screenX, screenY, -1.5f, touchPoint);

		CameraPath camera = game.getCameraPath();
		// Touches are ignored until the camera path has reached its target.
		if (!camera.isAtTarget())
			return;

		// inIdx counts only unlocked levels, because locked ones continue before the increment.
		// With levels locked, unlocked, unlocked, the third one gets index 1.
		int inIdx = 0;
		Iterator iter = levels.iterate();
		while (iter.hasNext()) {
			MementoLevel ml = (MementoLevel) iter.next();
			if (!ml.isUnlocked())
				continue;

			Vec3 position = ml.getPosition();
			levelPoint.copyFrom(camera.getPosition());
			levelPoint.add(position);

			// A hit needs the picked point within 0.25 units of the level. One touch can hit
			// several levels; each hit schedules again and increments generation, so only the last
			// hit's pages still show.
			boolean hit = touchPoint.dst(levelPoint) < 0.25f;
			if (hit) {
				ml.setHighlighted(hit);
				if (GameApp.isMusicMuted) {
					showHint(inIdx);

				} else {
					float duration = schedulePages(ml);
					effects.hideEffects();
					effects.showEffects(ml, duration);
				}
			}

			inIdx++;
		}
	}

	/**
	 * The translated text holds several hints separated by '%', and the index wraps: with three
	 * segments, inIdx 4 shows segment 1.
	 */
	private void showHint(int inIdx) {
		Log.log(this, "inIdx: " + inIdx);
		Localizer localizer = GameRegistry.getInstance().getLocalizer();
		String s = localizer.translate("pirate_mem");

		String[] split = s.split("%");
		String text = split[inIdx % split.length];
		ToastManager toastManager = GameRegistry.getInstance().getToastManager();
		toastManager.clear();
		toastManager.showToast(text, 3.0f);
	}

	/**
	 * Each page is spaced by its own duration plus a 1.25 s gap. Durations 3 and 4 fire at 0 and
	 * 4.25, and 8.5 is returned for the effects. delay and totalDelay grow in step.
	 */
	private float schedulePages(MementoLevel ml) {
		generation++;
		Iterator iter = ml.iteratePages();
		float delay = 0;
		float totalDelay = 0;
		while (iter.hasNext()) {
			PageEntry pe = (PageEntry) iter.next();
			scheduleEntry(delay, pe, generation);
			delay = delay + pe.duration + 1.25f;
			totalDelay += pe.duration + 1.25f;
		}
		return totalDelay;
	}

	private void scheduleEntry(float delay, PageEntry pe, int g) {
		Timer.schedule(new EntryTimerTask(this, g, pe), delay);
	}

	/**
	 * Called from the timer. It clears the current toast so pages do not stack, then shows the
	 * translated page text at a fixed screen position for the page's duration.
	 */
	void showPageText(PageEntry pe) {
		ToastManager toastManager = GameRegistry.getInstance().getToastManager();
		Localizer localizer = GameRegistry.getInstance().getLocalizer();
		String text = localizer.translate(pe.text);
		toastManager.clear();
		toastManager.showToastAt(text, pe.duration , 640f, 160f);
	}


	/**
	 * Bumping generation makes pending tasks from earlier playbacks drop out.
	 */
	public void reset() {
		generation++;
		GameRegistry.getInstance().getToastManager().clear();
		effects.hideEffects();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Only touch-up drives playback, and only in game state 7; every handler here returns
		// false.
		if (gameState.getState() == 7)
			onTouch(screenX, screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public void onEvent(Event event) {

		if (event.getId() == 7) {
			reset();
		}
	}

}
