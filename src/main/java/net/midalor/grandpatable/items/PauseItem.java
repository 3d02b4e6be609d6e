/*
 * Pickable node that, only in state 100, disables touch input through the GameRegistry touch
 * manager and moves the screen to state 104.
 */
package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.BaseNode;

class PauseItem 
    extends BaseNode {

  Vec3 position;

  final MenuBuilder menu;

  private final GameScreen screen;

  PauseItem(MenuBuilder menu, GameScreen screen) {
    this.position = new Vec3(2.75f, 0.5f, 5.1f);
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    if (screen.getState() == 100) {
      // Input is disabled before the state changes; picks in any other state leave both input and
      // state alone.
      GameRegistry.getInstance().getTouchManager()
          .disableInput();
      screen.setState(104);
    }
  }

  @Override
  public boolean usesAdditionalTexture() {
    return false;
  }

  @Override
  public float getRadius() {
    return (0.75f);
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
    return ("pause");
  }

  /**
   * The only negative yaw among these items; the others range from 0 to 220.
   */
  @Override
  public float getRotationY() {
    return -15.0f;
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
