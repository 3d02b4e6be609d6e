/*
 * Keeps the player's coin balance and purchase flags in libGDX Preferences. The balance lives in
 * one string of the form count/counter, and the counter rises on every change. addCoins and
 * purchase read that string, adjust it, write it back, then ask SaveManager to save the coin data.
 * A purchase costs RouteManager.ACTION_COST coins and sets a boolean under the item's key in the
 * same preference file. isPurchased remembers only the last key it looked up, and a completed
 * purchase clears that memory.
 */
package net.midalor.grandpatable.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import net.midalor.platform.ServiceLocator;
import net.midalor.util.Log;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.grandpatable.save.SaveManager;

public class InAppItems {

    /**
     * Single-entry lookup memo shared by every caller of isPurchased.
     */
    static UnlockCache cache = new UnlockCache();
    
    public static void addFreeCoin() {
    	addCoins( 1 );
    }

    private static void addCoins(int coinsToAdd) {
    	Preferences prefs = Gdx.app.getPreferences( "grandpa_avail_coins" );
        // read current coins and mods nmb and modify them
        int coins = InAppItems.readCoins();
        int coinsModNmb = InAppItems.readCoinsCounter();
        // For example, a stored "7/3" plus one coin becomes "8/4".
        coinsModNmb++;
        coins = coins + coinsToAdd;
        String storeValue = String.valueOf( coins );
        storeValue = storeValue + "/" + String.valueOf( coinsModNmb );
        prefs.putString( "CoinsCountAndModNmb", storeValue );
        // The preference is flushed before SaveManager runs, so the saved coin data sees the new
        // balance.
        prefs.flush();

        SaveManager.saveCoinsData();
	}
    
    public static int parseCoins(String value) {
        int coins = 0;
        // value must not be null, since split runs outside the try; the limit of 2 keeps
        // everything after the first slash in the second part.
        String data[] = value.split("/", 2);
        try {
        	coins = Integer.parseInt( data[0] );
        } catch ( Exception exc ) {
        	// Any unparsable count, such as "abc/1", reads as 12 coins and is logged.
        	coins = 12;
        	Log.print( "InAppItems", "InAppItems: I have problem with parsing coins nmb!" );
        }
		return coins;
	}

	public static int parseCoinsCounter(String value) {
        int coinsCounter = 0;

        String data[] = value.split("/", 2);
        try {
        	// A value without a slash, such as "8", has no second part; the index error is caught
        	// and the counter reads 0.
        	coinsCounter = Integer.parseInt( data[1] );
        } catch ( Exception exc ) {
        	coinsCounter = 0;
        	Log.print( "InAppItems", "InAppItems: I have problem with parsing coins counter!" );
        }
        
		return coinsCounter;
	}

	public static void removeFreeAds() {
		Preferences p = Gdx.app.getPreferences( "grandpaconf" );
		// isAdFree checks this flag after the in-app AdFree flag.
		p.putBoolean( "free_ads_removed", true );
		p.flush();
    }
	
    public static void unlockChapter( int chapterNumber ) {
        // save and flush the item
    	Preferences prefs = Gdx.app.getPreferences( "grandpa_in_app_items" );
        // For example, chapter 3 is stored under the key chapter_unlocked$3.
        prefs.putBoolean( "chapter_unlocked$" + Integer.toString( chapterNumber ), true );
        prefs.flush();
    }
    
    public static boolean isChapterUnlocked( int chapterNumber ) {
    	return Gdx.app.getPreferences( "grandpa_in_app_items" ).getBoolean( "chapter_unlocked$" + Integer.toString( chapterNumber ), false );
    }

    /**
     * Have the ads been removed?
     */
    public static boolean isAdFree() {
    	// Either the AdFree purchase or the free_ads_removed flag makes the game ad-free.
    	if ( Gdx.app.getPreferences( "grandpa_in_app_items" ).getBoolean( "AdFree", false )) {
            return true;
    	}
    	
    	return Gdx.app.getPreferences( "grandpaconf" ).getBoolean( "free_ads_removed", false );
    }

    /**
     * Are all worlds unlocked?
     */
    public static boolean isAllWorldsUnlocked() {
        return Gdx.app.getPreferences( "grandpa_in_app_items" ).getBoolean( "UnlockedAllWorlds", false );
    }

    public static int getCoinsCount() {
        int coins = InAppItems.readCoins();
        return coins;
    }


    // coins are mixed coins count and mod number
    private static int readCoins() {
        // With nothing stored, the default "3/0" gives a fresh install 3 coins and counter 0.
        String value = Gdx.app.getPreferences( "grandpa_avail_coins" ).getString( "CoinsCountAndModNmb", "3/0" );
        return InAppItems.parseCoins(value);
    }

    private static int readCoinsCounter() {
        String value = Gdx.app.getPreferences( "grandpa_avail_coins" ).getString( "CoinsCountAndModNmb", "3/0" );
        return InAppItems.parseCoinsCounter(value);
    }

    public static void buyChapterItem( int y, int x ) {
        // The map cell (y, x) is turned into a purchase key by LevelData.
        String key = LevelData.getInstance().getPurchaseKey(y, x);
        purchase(key);
    }

    public static void purchase( String key ) {
        boolean canBuy = true;

        // you dont have enough coins
        int coinsCount = InAppItems.getCoinsCount();
        // With too few coins or an item already owned, nothing is written and SaveManager is not
        // called.
        if ( coinsCount < RouteManager.ACTION_COST ) {
            canBuy = false;
        }
        // item is already purchased!
        if ( canBuy && InAppItems.isPurchased( key )) {
            canBuy = false;
        }

        if ( canBuy ) {
        	// read the coins again right before spending them
        	int coins = InAppItems.readCoins();
        	// The balance is read again, and the coins are spent only if it still covers the cost;
        	// SaveManager still runs below either way.
        	if ( coins >= RouteManager.ACTION_COST ) {
	        	Preferences prefs = Gdx.app.getPreferences( "grandpa_avail_coins" );

	            // read current coins and mods nmb and modify them
	            int coinsModNmb = InAppItems.readCoinsCounter();
	            coinsModNmb++;
	            // For example, with a balance of exactly ACTION_COST the balance drops to 0 and
	            // the counter rises by one.
	            coins -= RouteManager.ACTION_COST;
	            String storeValue = String.valueOf( coins );
	            storeValue = storeValue + "/" + String.valueOf( coinsModNmb );
	            prefs.putString( "CoinsCountAndModNmb", storeValue );
	
		        // save and flush the item
		        prefs.putBoolean( key, true );
		        prefs.flush();
	            ServiceLocator.getInstance().getPlatformOperations().onPurchase();

	            // Clears the memo so a lookup of the just-bought key reads the new true value
	            // instead of a stale false.
	            cache.reset();
            }
            
            SaveManager.saveCoinsData();
        }
    }

    public static boolean isPurchased( String key ) {
        boolean result;
        // A different key replaces the memo entry; repeating the same key skips the preference
        // read.
        if ( !cache.lastKey.equals( key )) {
            result = Gdx.app.getPreferences( "grandpa_avail_coins" ).getBoolean( key, false );
            cache.lastKey = key;
            cache.lastValue = result;
        } else {
            result = cache.lastValue;
        }
        return result;
    }

}
