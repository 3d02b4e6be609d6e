/*
 * Turns gestures into camera actions. Only pinches do anything here. A pinch locks touch input,
 * captures the starting field of view and sets a zoom target from the finger distance ratio. The
 * distances are passed to CameraShake. When the pinch ends, a ResetTask runs after 0.125 seconds
 * to unlock input and check for a back gesture.
 */
package net.midalor.grandpatable.camera;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.utils.Timer;

import net.midalor.input.gesture.GestureListener;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;

class CameraListener implements GestureListener {
  final CameraController owner;

  CameraListener(CameraController owner) {
    this.owner = owner;
  }

  @Override
  public void onPointerDown(int x, int y, int pointer) {
  }

  @Override
  public void onPinchEnd() {
    // The short delay keeps piece touches locked just past the end of the pinch.
    Timer.schedule(new ResetTask(this), 0.125f);
  }

  @Override
  public void onTap(int x, int y, int pointer) {
  }

  @Override
  public void onPointerUp(int x, int y, int pointer) {
  }

  @Override
  public void onSwipeEnd() {
    GameRegistry.getInstance().getTouchManager();
  }

  @Override
  public void onDrag(int x, int y, int deltaX, int deltaY) {
  }

  @Override
  public void onMultiTap(int x, int y, int count) {
  }

  @Override
  public void onStrokeMove(int x, int y, int deltaX, int deltaY, int pointer) {
  }

  @Override
  public void onPinch(boolean starting, float startDistance, float distance) {
    // State 1 caps the zoom at 20, and states 100 and 101 leave it uncapped; in any other state
    // the target stays at the starting fov.
    boolean cappedMode = this.owner.inputSource.getState() == 1;
    boolean uncappedMode = this.owner.inputSource.getState() == 100 || this.owner.inputSource.getState() == 101;
    if (starting == true) {
      // Captured only on the first callback so every update scales from the same base; this
      // assumes the rig holds a PerspectiveCamera.
      this.owner.fov = ((PerspectiveCamera) this.owner.camera.getCamera()).fieldOfView;
      // Stops TouchManager.handleTouch from acting until ResetTask unlocks it.
      GameRegistry.getInstance().getTouchManager().lockInput();
    }
    // Half of the pinch-scaled change in field of view
    float halfChange = 0.5F * (startDistance / distance * this.owner.fov - this.owner.fov);
    float zoom = this.owner.fov;
    if (cappedMode == true) {
      zoom = MathUtil.min(this.owner.fov + halfChange, 20.0f);
    }
    if (uncappedMode == true) {
      zoom = this.owner.fov + halfChange;
    }
    this.owner.camera.setZoomTarget(zoom, 5.0f);
    // CameraShake keeps the latest distances so it can judge the whole pinch after it ends.
    this.owner.shake.onPinch(startDistance, distance, starting);
  }

  @Override
  public void onSwipe(float velocityX, float velocityY) {
  }
}
