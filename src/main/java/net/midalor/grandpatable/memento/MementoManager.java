/*
 * Wires the memento feature together. It creates the shared EntryList, hands it to a new
 * MementoController and ProgressTracker, and then fills it with MementoLoader. Both of them read
 * the list through iterators only when touched or notified, so they see levels loaded after their
 * construction.
 */
package net.midalor.grandpatable.memento;

import java.util.Iterator;

import net.midalor.input.TouchHandler;
import net.midalor.util.event.EventBus;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.memento.loader.MementoLoader;
import net.midalor.grandpatable.items.GameScreen;

public class MementoManager {

	MementoController controller;
	
	EntryList levels = new EntryList();
	ProgressTracker progress;
		
	public MementoManager(Level lvl, GameScreen gameState, EventBus eventBus) {
		controller = new MementoController(this, levels, lvl, gameState);
		progress = new ProgressTracker(lvl, levels, eventBus);
		loadMementos();
	}

	private void loadMementos() {
		MementoLoader loader = new MementoLoader();
		loader.load(levels);
	}

	public TouchHandler getController() {
		return controller;
	}

	public Iterator iterateLevels() {
		return levels.iterate();
	}

	public void reset() {
		controller.reset();
	}


}
