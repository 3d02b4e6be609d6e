/*
 * A NodeCallback that ignores every selection, for toggles that need a callback but no reaction.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class EmptyListener implements NodeCallback {
	final MenuBuilder menu;

	EmptyListener(MenuBuilder menu) {
		this.menu = menu;
	}

	@Override
	public void onSelected(ToggleButton b) {
	}
}
