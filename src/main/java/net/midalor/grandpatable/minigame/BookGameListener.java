/*
 * Responds to taps on the bottom book of the rotating set, depending on the world state.
 */
package net.midalor.grandpatable.minigame;

import net.midalor.localization.Localizer;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class BookGameListener implements NodeCallback {
	private final GameScreen world;

	BookGameListener(GameScreen world) {
		this.world = world;
	}

	@Override
	public void onSelected(ToggleButton asset) {
		Localizer l = GameRegistry.getInstance().getLocalizer();
		// In state 1 the book opens and the world moves to 413 only if all three code books are at
		// their target angles; otherwise it moves to 411, where the code books can be turned.
		if (world.getState() == 1) {
			if (MinigameBuilder.isSolved()) {
				MinigameBuilder.openBook(world);
				world.setState(413);
			} else {
				world.setState(411);
			}
		} else if (world.getState() == 411) {
			// The localized text is split on each '%' into separate queued toasts.
			String text = l.translate("minigame_book_locked");
			GameRegistry.getInstance().getToastManager().queueToasts(3, 1, text.split("%"));
		}
	}

}
