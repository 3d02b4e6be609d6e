/*
 * Pickable node that moves the screen from state 1 to state 6 when picked and leaves other states
 * untouched. The remaining overrides return fixed rendering and picking values.
 */
package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.ui.BaseNode;

class EnvelopeItem 
    extends BaseNode {

  Vec3 position;

  final MenuBuilder menu;

  private final GameScreen screen;

  /**
   * The position is set once and returned as the same instance by getPosition.
   */
  EnvelopeItem(MenuBuilder menu, GameScreen screen) {
    this.position = new Vec3(12.05f, 0.55f, 2.28f);
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    if (screen.getState() == 1) {
      screen.setState(6);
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
    return ("envelope");
  }

  /**
   * The integer literal 60 is widened to the float return type.
   */
  @Override
  public float getRotationY() {
    return 60;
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
