/*
 * Holds the puzzle's progress flags. solved is loaded from Settings at construction and saved by
 * markSolved, while keyFound lives only in memory and starts false for each new instance.
 */
package net.midalor.grandpatable.minigame;

import com.badlogic.gdx.utils.Array;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.storage.Settings;

/**
 * Progress state of the mini game.
 * 
 */
class MinigameProgress {
	
	Array items;
	boolean keyFound;
	boolean solved;

	public MinigameProgress() {
		GameRegistry g = GameRegistry.getInstance();
		
		Settings s = g.getSettings();
		items = new Array ();
		keyFound = false;
		solved = s.isBookFound();
	}

	public void setKeyFound() {
		keyFound = true;
	}
	
	public boolean isKeyFound() {
		return keyFound;
	}

	public void markSolved() {
		solved = true;
		
		GameRegistry gameRegistry = GameRegistry.getInstance();
        Settings settings = gameRegistry.getSettings();
        // Saving the flag lets a later MinigameScene build the rotating books straight away.
        settings.setBookFound (true);
	}

	public boolean isSolved() {
		return solved;
	}
}
