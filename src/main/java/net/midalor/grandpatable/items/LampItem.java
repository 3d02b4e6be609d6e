/*
 * Pickable node that changes the screen to state 301 from state 1, or to state 302 from state 100,
 * then ignores further picks for two seconds. A libGDX Timer runs LampResetTask to clear the busy
 * flag that onPicked sets.
 */
package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.ui.BaseNode;

class LampItem 
    extends BaseNode {

  /**
   * Shared with LampResetTask, which clears it; while it is true, onPicked returns at once.
   */
  boolean busy;

  Vec3 position;

  final MenuBuilder menu;

  private final GameScreen screen;

  LampItem(MenuBuilder menu, GameScreen screen) {
    this.busy = false;
    this.position = new Vec3(11.3f, 0.5f, 5.7f);
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    if (busy) {
      return;
    }
    // Set even when the state is neither 1 nor 100, so such a pick still locks the lamp for two
    // seconds.
    busy = true;
    boolean inMenu = (screen.getState() == 1);
    boolean inGame = (screen.getState() == 100);
    if (inMenu) {
      screen.setState(301);
    } else if (inGame) {
      screen.setState(302);
    }
    // The delay is in seconds: a pick at t=5.0 blocks picks until the task runs at about t=7.0.
    Timer.schedule(new LampResetTask(this), 2.0f);
  }

  @Override
  public boolean usesAdditionalTexture() {
    return false;
  }

  @Override
  public float getRotationY() {
    return 220;
  }

  @Override
  public float getRadius() {
    return (1.0f);
  }

  @Override
  public float getCullPadding() {
    return (0.75f);
  }

  @Override
  public Vec3 getPosition() {
    return position;
  }

  @Override
  public Progress getBrightness() {
    return animator;
  }

  @Override
  public float getOpacity() {
    return 1.0f;
  }

  @Override
  public int getAdditionalTextureIndex() {
    return 0;
  }

  @Override
  public String getName() {
    return ("lamp");
  }

  @Override
  public void update(float deltaTime) {}

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public boolean isInteractive() {
    return true;
  }
}
