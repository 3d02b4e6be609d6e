package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.util.event.IdBundle;

/**
 * Node callback that posts an IdBundle with id 100 on the event bus, only in state 17.
 */
class PostActionListener implements NodeCallback {
	final MenuBuilder screen;
	private final GameScreen state;

	PostActionListener(MenuBuilder menu, GameScreen s) {
		screen = menu;
		state = s;
	}

	@Override
	public void onSelected(ToggleButton b) {
		// Selections in any other state post nothing.
		if (state.getPointerCount() == 17) {
			GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(100));
		}
	}
}
