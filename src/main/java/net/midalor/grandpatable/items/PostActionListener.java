/*
 * A toggle callback that dispatches an IdBundle with id 100 on the registry event bus, but only
 * when the screen is in state 17. Selections in other states do nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;
import net.midalor.util.event.IdBundle;

class PostActionListener implements NodeCallback {
	final MenuBuilder menu;
	private final GameScreen screen;

	PostActionListener(MenuBuilder menu, GameScreen screen) {
		this.menu = menu;
		this.screen = screen;
	}

	@Override
	public void onSelected(ToggleButton b) {
		if (screen.getState() == 17) {
			GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(100));
		}
	}
}
