/*
 * Pickable node that, while the screen is in state 100, undoes one level step each time a timed
 * window runs out, then restarts the window. The update method runs this check every frame.
 * CombatEffects supplies the window length: a pick resets it and each automatic undo shrinks it. A
 * pick inside the window shows an undo hint when the level has history, unless an automatic undo
 * has just happened.
 */
package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.logic.undo.CombatEffects;
import net.midalor.grandpatable.save.UndoHints;
import net.midalor.grandpatable.ui.BaseNode;

class BackItem 
    extends BaseNode {

  Vec3 position;

  final MenuBuilder menu;

  float startTime;

  private final GameScreen screen;

  /**
   * Set after each automatic undo and cleared by the next pick inside the window, so that one pick
   * skips the undo hint.
   */
  boolean justReset;

  float elapsed;

  BackItem(MenuBuilder menu, GameScreen screen) {
    this.position = new Vec3(9.2f, 0.5f, 5.1f);
    this.justReset = false;
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    
    CombatEffects.resetDuration();
    
    // The window check runs after the duration reset above, so it is measured against the reset
    // duration.
    if (isWithinWindow()) {
      if (justReset) {
        justReset = false;
      } else {
        if (!menu.level.isHistoryEmpty()) {
          UndoHints.showUndoHint();
        }
      }
    } else {
      // Outside the window a pick can trigger the undo itself, but only in state 100; in other
      // states it just zeroes elapsed.
      resetTimer();
      this.elapsed = 0.0f;
    }
  }

  @Override
  public boolean usesAdditionalTexture() {
    return false;
  }

  @Override
  public float getRadius() {
    return (0.5f);
  }

  @Override
  public float getCullPadding() {
    return (0.25f);
  }

  @Override
  public Vec3 getPosition() {
    return position;
  }

  @Override
  public int getAdditionalTextureIndex() {
    return 0;
  }

  @Override
  public String getName() {
    return ("back");
  }

  @Override
  public float getRotationY() {
    return 20.0f;
  }

  @Override
  public float getOpacity() {
    return 1.0f;
  }

  @Override
  public Progress getBrightness() {
    return animator;
  }

  @Override
  public void update(float deltaTime) {
    this.elapsed = elapsed + deltaTime;
    resetTimer();
  }

  private void resetTimer() {
    boolean game = (screen.getState() == 100);
    if (game && !isWithinWindow()) {
      GameRegistry registry = GameRegistry.getInstance();
      this.startTime = registry.getElapsedTime();
      registry.getTouchManager()
          .disableInput();
      menu.level.undo();
      this.justReset = true;
      this.elapsed = 0.0f;
      CombatEffects.shrinkDuration();
    }
  }

  private boolean isWithinWindow() {
    float now = GameRegistry.getInstance()
        .getElapsedTime();
    float duration = CombatEffects.getDuration();
    // The window is 110% of the duration: with duration 2.0 and startTime 10.0, this holds until
    // now reaches 12.2.
    return now - startTime < duration + ( 0.1f ) * duration;
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public boolean isInteractive() {
    return true;
  }
}
