/*
 * Runs after a pinch ends: it reopens the touch input locked at pinch start, then lets CameraShake
 * decide on the back key.
 */
package net.midalor.grandpatable.camera;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;

class ResetTask extends Timer.Task {
  final CameraListener listener;

  ResetTask(CameraListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    GameRegistry.getInstance().getTouchManager().unlockInput();
    this.listener.owner.shake.applyShake();
  }
}
