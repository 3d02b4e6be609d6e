package net.midalor.grandpatable.items;

import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

/**
 * Reacts to a toggle selection by sending event 17, but only while the screen state is 1; in any
 * other state the selection is ignored.
 */
class ActionListener implements NodeCallback {

  final MenuBuilder level;

  private final GameScreen state;

  ActionListener(MenuBuilder level, GameScreen state) {
    this.level = level;
    this.state = state;
  }

  @Override
  public void onSelected(ToggleButton f) {
    if (state.getPointerCount() == 1) {
      state.setInputMode(17);
    }
  }
}
