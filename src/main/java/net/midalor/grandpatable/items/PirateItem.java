/*
 * Pickable node that moves the screen from state 1 to state 20; picks in other states are ignored.
 */
package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.ui.BaseNode;

class PirateItem 
    extends BaseNode {

  /**
   * Holds the node position despite its name; getPosition returns this vector.
   */
  Vec3 size;

  /**
   * level and state hold the menu builder and the screen, as menu and screen do in the other
   * items.
   */
  final MenuBuilder level;

  private final GameScreen state;

  PirateItem(MenuBuilder level, GameScreen state) {
    this.size = new Vec3(4.7f, 2.8f, 5.5f);
    this.level = level;
    this.state = state;
  }

  @Override
  public void onPicked() {
    if (state.getState() == 1) {
      state.setState(20);
    }
  }

  @Override
  public boolean usesAdditionalTexture() {
    return false;
  }

  /**
   * At 1.5 this is the largest pick radius among these items.
   */
  @Override
  public float getRadius() {
    return (1.5f);
  }

  @Override
  public float getCullPadding() {
    return (2.25f);
  }

  @Override
  public Vec3 getPosition() {
    return size;
  }

  @Override
  public int getAdditionalTextureIndex() {
    return (-1);
  }

  @Override
  public String getName() {
    return ("pirate");
  }

  @Override
  public float getRotationY() {
    return 0;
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
