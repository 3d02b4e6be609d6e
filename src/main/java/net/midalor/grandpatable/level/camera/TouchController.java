/*
 * Turns vertical drags into movement along the CameraPath while the game screen is in state 7.
 * touchDown checks whether the touch landed near the path's Z, touchDragged starts a drag only
 * after enough vertical travel and then advances the path, and touchUp snaps the path to one end
 * depending on where it stopped.
 */
package net.midalor.grandpatable.level.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.Settings;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.input.TouchHandler;
import net.midalor.math.MathUtil;
import net.midalor.math2.Vec3;

public class TouchController implements TouchHandler { 
	CameraPath cameraPath;
	GameScreen gameScreen;
	
	private float lastY;
	
	private boolean dragActive;

	boolean touchingFirefly;
	
	/**
	 * used for ray pick test
	 */
	private Vec3 touchPoint = new Vec3();
	
	/**
	 * how big is pixels per CM on user's screen
	 */
	private float pixelsPerCm;
	
	public TouchController(CameraPath cameraPath, GameScreen gameScreen) {
		this.cameraPath = cameraPath;
		this.gameScreen = gameScreen;
		
		// After halving, a screen with 60 pixels per cm gives 30, which is both the drag start
		// threshold and the divisor for drag distance.
		pixelsPerCm = Gdx.app.getGraphics().getPpcY();
		// have less sensitivity
		pixelsPerCm *= .5f;
	}

	@Override
	public boolean touchDown(int _x, int _y, int _pointer, int _button) {
		dragActive = false;
		cameraPath.setHeld(dragActive);
		lastY = _y;
		
		if (gameScreen.getState() == 7) {
			// see if we touched the firefly
			float originalZ = cameraPath.getPosition().getZ();
			Camera camera = GameRegistry.getInstance().getCameraRig().getCamera();
			
			GameRegistry.getInstance().getPicker().pickOnPlane(camera, _x, _y, 0f, touchPoint);
			// is position around what we expect?:
			if (MathUtil.isBetween(touchPoint.getZ(), originalZ - .5f, .8f + originalZ)) {
				touchingFirefly = true;
				GameRegistry.getInstance().getEventBus().dispatch(Settings.capacity);
			} else {
				touchingFirefly = false;
			}
		}
		

        return false;
	}
	
	@Override
	public boolean touchDragged(int _x, int _y, int _pointer) {
		if (gameScreen.getState() != 7) {
	        return false;
		}
		
		if (!dragActive) {
			if (touchingFirefly) {
				dragActive = (MathUtil.abs(lastY - _y) > pixelsPerCm);
				cameraPath.setHeld(dragActive);
			}
		}
		
		if (dragActive) {
			if (touchingFirefly) {
				// With pixelsPerCm 30, a frame delta of 30 pixels gives 1.0, then 0.55, and
				// advance(-0.55) moves Z toward endPoint.
				float deltaY = Gdx.input.getDeltaY() / pixelsPerCm;
				// apply sensitivity
				final float sensitivity = .55f;
				deltaY *= sensitivity;
				
				cameraPath.advance(-deltaY);
			}
		}
		
        return false;
	}
	

	@Override
	public boolean mouseMoved(int _x, int _y) {
        return false;
	}

	@Override
	public boolean touchUp(int _x, int _y, int _pointer, int _button) {
		if (gameScreen.getState() != 7) {
	        return false;
		}

		// if above halfpoint
		if (cameraPath.getPosition().getZ() < cameraPath.getMidY() * 1.1f) {
			cameraPath.snapToTarget();
		} else {
			cameraPath.snapToStart();
			gameScreen.setState(1);
		}
        return false;
	}

}
