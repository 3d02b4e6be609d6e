/*
 * Player settings backed by the grandpaconf preference file. Cloud state is read once into static
 * fields when the class loads. The constructor loads the book, sound, undo, session-time, language
 * and fingerprint values into fields, and each setter updates its field, then writes and flushes
 * the preference at once. The bloom setting is loaded on the first isBloom call and is forced off,
 * and saved as off, when the bloom asset is missing. The autoperf flag is kept in memory only.
 */
package net.midalor.grandpatable.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.assets.Assets;

public class Settings {

	
	/**
	 * The static initializers run in order when the class first loads, so Gdx.app must already
	 * exist by then.
	 */
	static boolean cloudActive = loadCloudActive();

	
	private static boolean loadCloudActive() {
		
		System.out.println( "Is Logged into cloud");
		return Gdx.app.getPreferences( "grandpaconf" ).getBoolean( "any_cloud_active", false );
		
	}

	public static boolean isCloudActive() {
		return cloudActive;
	}


	static Store cloudProvider = loadCloudProvider();

	
	public static Store getCloudProvider() {
		return cloudProvider;
	}

 
	/**
	 * With nothing stored this yields NONE; a stored name that matches no Store constant makes
	 * Enum.valueOf throw during class loading.
	 */
	private static Store loadCloudProvider() {
		return Store.valueOf( Store.class, 
				Gdx.app.getPreferences( "grandpaconf" ).getString( "cloud_name", Store.NONE.toString() ));
	}

	
	public void setCloudProvider( Store name ) {
		
		
	}
	
    boolean bookFound;
    
    String languageCode;
    boolean soundOn;
    boolean fingerprintsOn;
    float prevSessionsTime;
    int undoesCount;
    /**
     * null means bloom has not been loaded yet; isBloom fills it on first use.
     */
    Boolean bloomCache = null;
    boolean autoPerfPending;
    
    public Settings() {

        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        
        bookFound = p.getBoolean( "book_found", false );
        soundOn = p.getBoolean( "sound", true );
        undoesCount = p.getInteger( "undoes_count", 0 );
        // Uses the same key as addSessionTime; both must match exactly or the total resets.
        prevSessionsTime = p.getFloat( "prevSesionsTime", 0.0f );
        // Defaults to the device locale's language code, such as en.
        languageCode = p.getString( "language_code", Locale.getDefault().getLanguage() );
        // With no stored value, the default is GameApp.paused as it stands when Settings is
        // constructed.
        fingerprintsOn = p.getBoolean( "fingerprints", GameApp.paused );
        
    }
    
    
	public boolean isFingerprintsOn() {
		return fingerprintsOn;
	}
	
	public void enableFingerprints() {
		fingerprintsOn = true;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "fingerprints", fingerprintsOn );
		p.flush();
	}
	
	public void disableFingerprints() {
		fingerprintsOn = false;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "fingerprints", fingerprintsOn );
		p.flush();
	}
    
    
    public void setBloom(boolean isBloomOn) {
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "graphic_bloom", isBloomOn );
        p.flush();
        bloomCache = isBloomOn;
    }

    public boolean isBloom() {
        if ( bloomCache == null ) {
        	bloomCache = loadBloom();
        }
        return bloomCache;
    }

	private boolean loadBloom() {
		// Bloom defaults to on only for screens wider than 1024 pixels; for example, 1280 gives on
		// and 1024 gives off.
		boolean hiRes = Gdx.graphics.getWidth() > 1024;
		
        boolean result =  Gdx.app.getPreferences( "grandpaconf" ).getBoolean( "graphic_bloom", hiRes );
        
        // just sanity check for lack of bloom asset files
        if ( result ) {
        	if ( Assets.getInstance().getBloom() == null ) {
        		result = false;
        		// Saving false stops later loads from enabling bloom again while the asset is
        		// missing.
        		setBloom( result );
        	}
        }
        
		return result;
	}

    public void setBookFound(boolean bookFound) {
        this.bookFound = bookFound;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "book_found", bookFound );
        p.flush();
    }

    public boolean isBookFound() {
        return bookFound;
    }

    public String getLanguage() {
        return languageCode;
    }

    public void setLanguage(String language) {
        this.languageCode = language;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putString( "language_code", language );
        p.flush();
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void enableSound() {
        soundOn = true;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "sound", true );
        p.flush();
        
        // The sound effects are switched on after the setting is saved; disableSound mirrors this.
        GameRegistry.getInstance().getSoundEffects().enable();
    }

    public void disableSound() {
        soundOn = false;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putBoolean( "sound", false );
        p.flush();
        
        GameRegistry.getInstance().getSoundEffects().disable();
    }

    /**
     * time spent in all previous sessions of this game, as loaded at startup
     * (current session time comes from GameRegistry#getElapsedTime())
     */
    public float getPrevSessionsTime() {
        return prevSessionsTime;
    }

    /**
     * add the time spent in the current game session to the stored total
     */
    public void addSessionTime() {
    	// The elapsed time is added to the stored total, not to prevSessionsTime, so
    	// getPrevSessionsTime keeps returning its startup value.
    	float elapsedTime = GameRegistry.getInstance().getElapsedTime();
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        float newTime = p.getFloat( "prevSesionsTime", 0.0f );
        newTime += elapsedTime;
        p.putFloat( "prevSesionsTime", newTime );
        p.flush();
    }

    /**
     * how many undoes have been used
     */
    public int getUndoesCount() {
        return undoesCount;
    }

    public void incrementUndoes() {
        // The in-memory count and the stored value rise together, and the new value is flushed at
        // once.
        undoesCount++;
        Preferences p = Gdx.app.getPreferences( "grandpaconf" );
        p.putInteger( "undoes_count", undoesCount );
        p.flush();
    }

    /**
     * Set when the perf monitor has switched HD off; the game screen shows the "autoperf" notice
     * and clears it.
     */
    public boolean isAutoPerfPending() {
        return autoPerfPending;
    }

    public void setAutoPerfPending(boolean autoPerfPending) {
        // Not written to preferences, so a pending notice is lost on restart.
        this.autoPerfPending = autoPerfPending;
    }

}
