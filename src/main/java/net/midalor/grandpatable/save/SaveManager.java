/*
 * Uploads saved progress to the platform game services as snapshots, and the solved-level score to
 * a leaderboard. Each save method builds a fresh PreferencesJsonConvertCenter and registers all
 * five key-type determiners through applyStores. It then serialises a fixed set of preference
 * stores to JSON and uploads the bytes to a fixed slot: 0 for solved levels, 1 for memento unlocks
 * and progress, and 2 for coins and in-app items.
 */
package net.midalor.grandpatable.save;

import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.platform.ServiceLocator;
import net.midalor.prefs.json.KeyTypeDeterminer;
import net.midalor.prefs.json.PreferencesJsonConvertCenter;

public class SaveManager {
	
	private static KeyTypeDeterminer solvedLevelsStore  = new SolvedLevelsStore();
	private static KeyTypeDeterminer mementoStore = new MementoUnlockStore();
	private static KeyTypeDeterminer coinsStore = new CoinsStore();
	private static KeyTypeDeterminer inAppStore = new InAppStore();
	private static KeyTypeDeterminer mementoProgressStore = new MementoProgressStore();
	
	
	public static void saveMementoProgress(){
		PreferencesJsonConvertCenter convertCenter = new PreferencesJsonConvertCenter();
		// applyStores runs before toJson, so every determiner is registered by the time the named
		// stores are converted.
		applyStores(convertCenter);
		String json = convertCenter.toJson("memento_unlock_info"
				, "user_memento_progress");
		ServiceLocator.getInstance()
			.getPlatformOperations()
			.getGameServices()
			.saveSnapshot(1, json.getBytes());
		
	}
	
	public static void saveCoinsData(){
		PreferencesJsonConvertCenter convertCenter = new PreferencesJsonConvertCenter();
		applyStores(convertCenter);
		String json = convertCenter.toJson("grandpa_avail_coins"
				, "grandpa_in_app_items");
		ServiceLocator.getInstance().getPlatformOperations().getGameServices().saveSnapshot(2, json.getBytes());
		
	}
	
	public static void saveSolvedLevels(){
		PreferencesJsonConvertCenter convertCenter = new PreferencesJsonConvertCenter();
		applyStores(convertCenter);
		String json = convertCenter.toJson(new String[]{"grandpa_solved_lvls"});
		ServiceLocator.getInstance().getPlatformOperations().getGameServices().saveSnapshot(0, json.getBytes());
		
	}
	
	public static void saveLevelScore(){
		int score = LevelData.getInstance().getSolvedCount();
		// Ten points per solved level: 7 solved levels submit the string "70".
		score = score * 10;
		ServiceLocator.getInstance().getPlatformOperations().getGameServices().submitScore(String.valueOf(score));
	}
	
	
	/**
	 * A new array is built on each call, so callers can't reorder or replace the shared set. The
	 * determiner instances inside it are the same static objects every time.
	 */
	public static KeyTypeDeterminer[] getStores(){
		return new KeyTypeDeterminer[]{solvedLevelsStore, mementoStore, coinsStore
				, mementoProgressStore, inAppStore};
	}

	public static void applyStores(PreferencesJsonConvertCenter convertCenter) {
		for(KeyTypeDeterminer d : getStores()){
			convertCenter.addDeterminer(d);
		}
	}

}
