/*
 * Handles picking the book hidden under the table cover. It moves the world to state 407, shows a
 * localized toast for three seconds, builds the rotating book set, stores the puzzle as solved and
 * logs a bookFound event.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.localization.Localizer;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.ui.ToggleButton;

class BookFoundListener implements NodeCallback {
	private final GameScreen world;
	private final NodePicker picker;
	private final MinigameScene game;

	BookFoundListener(GameScreen world, NodePicker picker, MinigameScene game) {
		this.world = world;
		this.picker = picker;
		this.game = game;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		world.setState(407);
		Localizer l = GameRegistry.getInstance().getLocalizer();
		GameRegistry.getInstance().getToastManager().showToast(l.translate("minigame_book_found"), 3.0f);

		// The rotating books are built here; build creates them up front only when saved progress
		// is already solved.
		MinigameBuilder.buildRotatingBooks(picker, world, game);
		game.getProgress().markSolved();
		MinigameBuilder.reportTimeEvent("bookFound");
	}

}
