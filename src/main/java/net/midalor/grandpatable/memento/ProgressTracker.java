/*
 * Listens on the event bus for ids 1 to 5, does any event-specific bookkeeping, then checks every
 * memento's unlock rule against the event. Event 1 records the elapsed time as startTime, event 2
 * reports the current level to the statistics service, and event 3 counts a coin use and saves it.
 * When a level first becomes unlocked, the unlock pass shows a toast, persists the unlock, unlocks
 * the platform achievement and logs an analytics event. The first run date and the coin count
 * persist in the "user_memento_progress" preferences.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.midalor.localization.Localizer;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.util.event.Event;
import net.midalor.util.event.EventBus;
import net.midalor.util.event.EventListener;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.save.SaveManager;
import net.midalor.grandpatable.storage.Settings;

public class ProgressTracker implements EventListener {

	private Level game;
	private float startTime;
	private EntryList levelList;
	private Date firstRunDate;
	private int coinUses;

	public ProgressTracker(Level game, EntryList levelList, EventBus eventBus) {
		this.game = game;
		this.startTime = 0f;
		this.levelList = levelList;

		loadPrefs();
		registerListeners(eventBus);
	}

	private void registerListeners(EventBus eventBus) {
		eventBus.subscribe(this, 1);
		eventBus.subscribe(this, 2);
		eventBus.subscribe(this, 4);
		eventBus.subscribe(this, 3);
		eventBus.subscribe(this, 5);
	}

	private void loadPrefs() {
		Preferences prefs = Gdx.app.getPreferences("user_memento_progress");
		// With no stored value the current time is used. It is written back only by saveProgress,
		// so until then each launch starts from a new date.
		long d = prefs.getLong("first_run_date", System.currentTimeMillis());
		this.firstRunDate = new Date(d);
		// Without a default, libGDX returns 0 when the key is missing.
		this.coinUses = prefs.getInteger("coin_use_times");
	}

	public int getCoinUses() {
		return coinUses;
	}
	
	public Date getFirstRunDate() {
		return firstRunDate;
	}
	
	public float getStartTime() {
		return startTime;
	}

	@Override
	public void onEvent(Event e) {

		boolean changed = false;
		// Save progress
		switch (e.getId()) {
		case 1: 
			startTime = GameRegistry.getInstance().getElapsedTime();
			break;

		case 2:
			reportCurrentLevel();
			break;
		case 3:
			coinUses++;
			saveProgress();
			break;
		}

		// Common
		Iterator iter = levelList.iterate();
		while (iter.hasNext()) {
			MementoLevel ml = (MementoLevel)iter.next();
			boolean meet = ml.meetsRule(this, e);
			// changed becomes true whenever any rule holds, even for a level that is already
			// unlocked, so the save below can run when nothing new was unlocked.
			changed = changed || meet;
			updateUnlock(ml, meet);
		}

		// Save to disk
		if (changed) {
			SaveManager.saveMementoProgress();
		}
	}

	private void reportCurrentLevel() {
		int w = game.getWorld();
		int h = game.getLevelInWorld();
		logLevelSolved(w, h);
	}

	/**
	 * Sends the current frame rate, its bucket and the bloom setting as one statistics event.
	 */
	private void logFps() {
		Settings settings = GameRegistry.getInstance().getSettings();
		StatisticService st = ServiceLocator.getInstance().getStatisticService();
		Map<String, String> params = new HashMap<String, String>(3, 1f);
		int fps = Gdx.app.getGraphics().getFramesPerSecond();
		params.put("fps",  "" + fps);
		params.put("fpsRange",  getFpsRange(fps));
		params.put("HDActive ", "" + settings.isBloom());

		st.logEvent("FpsLog", params);
	}

	/**
	 * Buckets fps into 5-wide ranges tested in order, so the first matching range wins. A value
	 * outside every range is reported as "unknown: " followed by the number.
	 */
	private String getFpsRange(int fps) {
		return
				MathUtil.isBetween(fps, 0f, 5f) ? "0-5" :
					MathUtil.isBetween(fps, 5f, 10f) ? "5-10" :
						MathUtil.isBetween(fps, 10f, 15f) ? "10-15" :
							MathUtil.isBetween(fps, 15f, 20f) ? "15-20" :
								MathUtil.isBetween(fps, 20f, 25f) ? "20-25" :
									MathUtil.isBetween(fps, 25f, 30f) ? "25-30" :
										MathUtil.isBetween(fps, 30f, 35f) ? "30-35" :
											MathUtil.isBetween(fps, 35f, 40f) ? "35-40" :
												MathUtil.isBetween(fps, 40f, 45f) ? "40-45" :
													MathUtil.isBetween(fps, 45f, 50f) ? "45-50" :
														MathUtil.isBetween(fps, 50f, 55f) ? "50-55" :
															MathUtil.isBetween(fps, 55f, 60f) ? "55-60" :
																MathUtil.isBetween(fps, 60f, 65f) ? "60-65" :
																	MathUtil.isBetween(fps, 65f, 900f) ? "65-in" : "unknown: " + fps;
	}

	public void updateUnlock(MementoLevel ml, boolean met) {
		boolean before = ml.isUnlocked();
		// Equivalent to "locked before and met now": only the locked-to-unlocked step acts, and a
		// rule that stops holding never locks the level again.
		if (before != met && met) {
			Localizer localizer = GameRegistry.getInstance().getLocalizer();
			String part1 = localizer.translate("memento_unlock");
			String title = localizer.translate(ml.getTitle());
			// The toast is the translated unlock text, a line break and the translated title in
			// quotes, shown for 2 s.
			GameRegistry.getInstance().getToastManager().showToast(part1 + "\n" + "\"" + title + "\"", 2.0f);
			ml.unlock();
			unlockAchievement(ml.getKey());
			logMementoUnlocked(ml.key);
		}
	}


	private void unlockAchievement(String id) {
		ServiceLocator.getInstance().getPlatformOperations().getGameServices().unlockAchievement(id);
	}

	/**
	 * Apart from the memento key, the data logged comes from the level currently being played.
	 */
	private void logMementoUnlocked(String key) {
		LevelData ld = LevelData.getInstance();

		int w = game.getWorld();
		int h = game.getLevelInWorld();

		String uname = ld.getUserName(w, h);
		// Stars
		int stars = getStars(w, h);

		StatisticService st = ServiceLocator.getInstance().getStatisticService();

		Map<String, String> params = new HashMap<String, String>(4, 1f);
		params.put("Memento Unlocked", key);
		params.put("LvlUserName", uname);
		params.put("Stars", Integer.toString(stars));
		st.logEvent("Memento Unlocked", params);
	}

	private void logLevelSolved(int w, int h) {
		GameRegistry gp = GameRegistry.getInstance();
		// Total play time is the previous sessions' time plus this session's elapsed time.
		float totalTime = gp.getSettings().getPrevSessionsTime() + gp.getElapsedTime();

		LevelData ld = LevelData.getInstance();

		String lid = ld.getLevelId(w, h);
		String uname = ld.getUserName(w, h);

		// Time since event 1 set startTime. If that event never arrived, startTime is 0 and this
		// equals the whole session.
		float lTime = gp.getElapsedTime() - startTime;

		// Report solved
		boolean solved = ld.isSolved(w, h);
		int stars = getStars(w, h);

		if (solved) {
			// Both times are sent as whole minutes; for example, 150 s gives 2.
			int lvlTime = MathUtils.floorPositive(lTime / 60);
			int overall = MathUtils.floorPositive(totalTime / 60);

			StatisticService st = ServiceLocator.getInstance().getStatisticService();

			Map<String, String> params = new HashMap<String, String>(5, 1f);
			params.put("LevelName", lid);
			params.put("Stars", Integer.toString(stars));
			params.put("LvlTime", Integer.toString(lvlTime));
			params.put("OverallTime", Integer.toString(overall));
			params.put("LvlUserName", uname);
			st.logEvent("LvlSolved", params);

			// FPS is logged only after a solve of world 0, level 3.
			if (w == 0 && h == 3) {
				logFps();
			}
		}
	}

	private int getStars(int w, int h) {
		LevelData ld = LevelData.getInstance();
		boolean solved = ld.isSolved(w, h);
		// An unsolved level always reports zero stars.
		return (solved) ? ld.getStars(w, h) : 0;
	}

	/**
	 * Writes both values and flushes, which also stores the first run date if it was defaulted at
	 * load.
	 */
	public void saveProgress() {
		Preferences prefs = Gdx.app.getPreferences("user_memento_progress");
		prefs.putLong("first_run_date", firstRunDate.getTime());
		prefs.putInteger("coin_use_times", coinUses);
		prefs.flush();
	}

}
