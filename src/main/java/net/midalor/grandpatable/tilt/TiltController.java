/*
 * Tilts the in-game camera from the accelerometer. Each update reads the device rotation matrix
 * and rotates the unit z axis to get a tilt vector. It low-pass filters that vector's x component
 * and snaps the filter to the raw value on the first in-game frame. It then maps the reading to an
 * angle kept in [-10, 0] plus a vertical offset, and moves the camera rig. Leaving the in-game
 * view re-arms the snap, and the last angle and offset stay readable through getters.
 */
package net.midalor.grandpatable.tilt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Peripheral;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import net.midalor.camera2.CameraRig;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;

public class TiltController {

  private CameraController owner;
  private float tiltX;
  private float clampedAngle;
  private float lastAngle;
  private float lastOffset;

  TiltController(CameraController owner) {
    this.owner = owner;
    this.rotation = new Matrix4();
    this.tilt = new Vector3();
  }

  private boolean firstFrame = true;
  private Matrix4 rotation;
  private Vector3 tilt;

  protected float getClampedAngle() {
    return clampedAngle;
  }

  protected float getLastAngle() {
    return lastAngle;
  }

  protected float getLastOffset() {
    return lastOffset;
  }

  public void update(float delta) {

    final boolean inGame = owner.getScreenCameras().getCurrentScreen().equals(CameraView.INGAME);

    if (!Gdx.input.isPeripheralAvailable(Peripheral.Accelerometer)) {
      return;
    }

    // Computed before firstFrame is cleared, so the snap happens once per entry into the in-game
    // view.
    boolean resetOrientation = firstFrame && inGame;

    if (!inGame) {
      firstFrame = true;
    } else {
      readRotation();
      smoothTilt(delta);
      if (resetOrientation) {
        // Snapping makes the filter start at the current reading instead of easing in from an old
        // value.
        resetTilt(tilt);
        firstFrame = false;
      }
      applyOffset();
    }
  }

	private void readRotation() {
		Gdx.input.getRotationMatrix(rotation.val);
		tilt.set(0, 0, 1);
		// tilt now holds the z axis transformed by the device rotation.
		tilt.mul(rotation);
	}

	private void smoothTilt(float delta) {
		// Blend factor 0.37 × delta, about 0.006 at delta 1/60, so the camera follows tilt slowly.
		tiltX = MathUtil.lerp(tiltX, tilt.x, 0.37f * delta);
	}

	private void resetTilt(Vector3 tilt) {
		tiltX = tilt.x;
	}

  private void applyOffset() {

    float angle = -10;

    CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();

    // The first three arguments come from the smoothed tiltX, and the last one comes from the raw
    // tilt.x of this frame.
    angle = MathUtil.intersect(
        tiltX - 0.25f,
        -5.5f,
        (tiltX == 1) ? 0.95f : tiltX,
        0.0f,
        tilt.x
    );

    // Keep the tilt angle within [-10, 0]
    if (angle < -10) {
      angle = -10;
    }
		if (angle > 0) {
			angle = 0;
		}

    // The second term is always zero, so the offset is half the angle; e.g. angle -6 gives offset
    // -3.
    float offset = angle / 2.0f - MathUtil.abs(0.0f / 2.0f);
    cameraRig.moveWithOffset(ScreenCameras.gameCameraPosition, 0f, offset, angle, 0.85f);

    // Stored for the protected getters after the rig has been moved.
    lastAngle = angle;
    lastOffset = offset;

  }

}
