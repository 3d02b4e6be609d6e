/*
 * Timer task that shows one page's text when it fires, but only if the controller's generation
 * still equals the one captured when it was scheduled. Any later playback or reset increments that
 * counter, so this page is silently skipped.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.utils.Timer.Task;

class EntryTimerTask extends Task {
	final MementoController controller;
	private final int generation;
	private final PageEntry entry;

	EntryTimerTask(MementoController controller, int generation, PageEntry entry) {
		this.controller = controller;
		this.generation = generation;
		this.entry = entry;
	}

	@Override
	public void run() {
		// Skip pages scheduled before the last restart
		boolean stale = controller.generation != generation;
		if (!stale) {
			controller.showPageText(entry);
		}
	}
}
