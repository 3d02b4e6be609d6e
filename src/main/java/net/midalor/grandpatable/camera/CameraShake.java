/*
 * Remembers the latest pinch distances and the fov at pinch start. After the pinch ends, ResetTask
 * calls applyShake, which sends a BACK key-up to the screen if the fingers closed by more than 3.5
 * centimetres' worth of pixels. This can happen in the listed idle or wall states. In the zoom
 * states it happens only if the pinch began below the rig's maximum fov minus 3.5 and the fov has
 * not dropped below that start.
 */
package net.midalor.grandpatable.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.minigame.MinigameScene;
import net.midalor.grandpatable.items.GameScreen;

/**
 * After a pinch decides from the last recorded distances whether to send the back key to the
 * screen.
 */
class CameraShake {
  /**
   * Used both as a distance in centimetres and as a field-of-view margin below the rig's maximum.
   */
  private float threshold = 3.5f;
  GameScreen inputSource;
  float startDistance;
  float distance;
  float baseFov;

  CameraShake(GameScreen inputSource) {
    this.inputSource = inputSource;
  }

  void onPinch(float startDistance, float distance, boolean begin) {
    this.startDistance = startDistance;
    this.distance = distance;

    if (begin) {
      // Only the first callback of a pinch sets the base, so it reflects the view before zooming.
      this.baseFov = getFov();
    }
  }

  void applyShake() {
    boolean shouldShake = false;

    if (isZoomMode()) {
      float fov = getFov();
      // Example: max fov 60 gives 56.5; base 50 and current 52 pass, while base 58 or current 45
      // fail.
      shouldShake = getShakeDelta() < baseFov && fov >= baseFov;
    }

    if (shouldShake || isIdleMode()) {
      // Example: ppc 40 gives 140 pixels, so a pinch from 400 to 200 (a change of 200) sends BACK.
      float checkDelta = threshold * Gdx.graphics.getPpcX();
      if (startDistance - distance > checkDelta) {
        inputSource.keyUp(Keys.BACK);
      }
    }
  }

  private float getShakeDelta() {
    return GameRegistry.getInstance().getCameraRig().getMaxFov() - threshold;
  }

  private float getFov() {
    Camera c = GameRegistry.getInstance().getCameraRig().getCamera();
    // A non-perspective camera reports -1.
    return c instanceof PerspectiveCamera ? ((PerspectiveCamera) c).fieldOfView : -1;
  }

  private boolean isZoomMode() {
    switch (inputSource.getState()) {
      case 1:
      case 100:
      case 101:
        return true;
      default:
        return false;
    }
  }

  private boolean isIdleMode() {
    switch (inputSource.getState()) {
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
      case 10:
      case 11:
      case 16:
      case 17:
      case 18:
      case 19:
      case 21:
        return true;
      default:
        // States outside the list are checked against MinigameScene's wall codes.
        return MinigameScene.isWallCode(inputSource.getState());
    }
  }
}
