package net.midalor.grandpatable.items;

import net.midalor.math2.Vec3;
import net.midalor.util.Progress;
import net.midalor.grandpatable.ui.BaseNode;

/**
 * Pickable node that sends event 6 when picked in state 1 and does nothing in other states.
 */
class EnvelopeItem 
    extends BaseNode {

  Vec3 position;

  final MenuBuilder menu;

  private final GameScreen screen;

  EnvelopeItem(MenuBuilder menu, GameScreen screen) {
    this.position = new Vec3(12.05f, 0.55f, 2.28f);
    this.menu = menu;
    this.screen = screen;
  }

  @Override
  public void onPicked() {
    if (screen.getPointerCount() == 1) {
      screen.setInputMode(6);
    }
  }

  @Override
  public boolean isHidden() {
    return false;
  }

  @Override
  public float checkAll() {
    return (0.5f);
  }

  @Override
  public float countOccupiedTargets() {
    return (0.25f);
  }

  @Override
  public Vec3 getPosition() {
    return position;
  }

  @Override
  public int getLayer() {
    return 0;
  }

  @Override
  public String getName() {
    return ("envelope");
  }

  @Override
  public float getInsetX() {
    return 60;
  }

  @Override
  public float getScale() {
    return 1.0f;
  }

  @Override
  public Progress getTween() {
    return animator;
  }

  @Override
  public void update(float deltaTime) {}

  @Override
  public boolean isHovered() {
    return true;
  }

  @Override
  public boolean isInteractive() {
    return true;
  }
}
