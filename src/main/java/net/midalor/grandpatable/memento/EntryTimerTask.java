package net.midalor.grandpatable.memento;

import com.badlogic.gdx.utils.Timer.Task;

/**
 * A delayed page display that only fires if no newer playback or reset happened since it was
 * scheduled.
 */
class EntryTimerTask extends Task {
	final MementoController controller;
	private final int generation;
	private final PageEntry entry;

	EntryTimerTask(MementoController mementoController, int g, PageEntry pe) {
		controller = mementoController;
		this.generation = g;
		this.entry = pe;
	}

	@Override
	public void run() {
		// Skip pages scheduled before the last restart
		boolean b = controller.generation != generation;
		if (!b) {
			controller.showPageText(entry);
		}
	}
}
