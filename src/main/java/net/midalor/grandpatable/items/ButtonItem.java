/*
 * Keeps its menu builder and screen so onPicked can read and change the screen state. The other
 * overrides return the constant values that rendering and picking query.
 */
package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.ui.BaseNode;

/**
 * Pickable node that sends event 18 when picked in state 1 and does nothing otherwise; its
 * position, offsets and layer are fixed constants.
 */
class ButtonItem 
    extends BaseNode {

  Vec3 position;

  final MenuBuilder menu;

  private final GameScreen screen;

  ButtonItem(MenuBuilder menu, GameScreen screen) {
    this.position = new Vec3(5.6f, 1.8f, 5.5f);
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    if (screen.getState() == 1) {
      screen.setState(18);
    }
  }

  @Override
  public boolean usesAdditionalTexture() {
    return false;
  }

  @Override
  public float getRadius() {
    return (0.8f);
  }

  @Override
  public float getCullPadding() {
    return (0.25f);
  }

  @Override
  public Vec3 getPosition() {
    return position;
  }

  /**
   * Returns -1, while most other items here return 0; the additional texture is turned off either
   * way.
   */
  @Override
  public int getAdditionalTextureIndex() {
    return (-1);
  }

  @Override
  public String getName() {
    return ("button");
  }

  @Override
  public float getRotationY() {
    return 0;
  }

  /**
   * Opacity is 0, but isVisible and isInteractive still return true, so the node keeps receiving
   * picks.
   */
  @Override
  public float getOpacity() {
    return 0;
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
