/*
 * Toggle callback that, only from state 1, chooses state 12 or state 4 based on a level unlock,
 * the vibration setting, the game-services connection and the ad-free flag.
 */
package net.midalor.grandpatable.items;

import net.midalor.platform.ServiceLocator;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.storage.InAppItems;
import net.midalor.grandpatable.ui.NodeCallback;
import net.midalor.grandpatable.ui.ToggleButton;

class CardChoiceListener implements NodeCallback {

  final MenuBuilder menu;

  private final GameScreen screen;

  CardChoiceListener(MenuBuilder menu, GameScreen screen) {
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onSelected(ToggleButton button) {
    boolean inMenu = (screen.getState() == 1);
    // This is queried on every selection, even when the state is not 1.
    boolean ready = ServiceLocator.getInstance().getPlatformOperations().getGameServices().isConnected();
    if (inMenu) {
      boolean unlocked = LevelData.getInstance().isUnlocked(0, 5);
      boolean adFree = InAppItems.isAdFree();
      // All four must hold for state 12. For example, level 0,5 unlocked and services connected
      // but ad-free set gives state 4.
      boolean wantsAd = unlocked && GameApp.vibrationEnabled && ready && !adFree;
      if (wantsAd) {
        screen.setState(12);
      } else {
        screen.setState(4);
      }
    }
  }
}
