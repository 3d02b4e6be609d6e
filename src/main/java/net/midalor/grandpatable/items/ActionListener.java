/*
 * Toggle callback that moves the screen from state 1 to state 17 when selected; in any other state
 * a selection does nothing.
 */
package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class ActionListener implements NodeCallback {

  final MenuBuilder menu;

  private final GameScreen screen;

  ActionListener(MenuBuilder menu, GameScreen screen) {
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onSelected(ToggleButton button) {
    if (screen.getState() == 1) {
      screen.setState(17);
    }
  }
}
