/*
 * Builds the camera's gesture handling. It holds the camera rig, the game screen whose state
 * decides how pinch zoom behaves, a SaveTask built over the level grid, and a CameraShake pinch
 * helper. It then creates a GestureRouter whose callbacks go to a CameraListener bound to this
 * controller. The listener reads these package-level fields directly and keeps the pinch-start
 * field of view in fov.
 */
package net.midalor.grandpatable.camera;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.input.gesture.GestureRouter;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.save.SaveTask;
import net.midalor.grandpatable.items.GameScreen;

public class CameraController {
	GameScreen inputSource;
	CameraRig camera;
	SaveTask tracker;
	CameraShake shake;
	GestureRouter gestureRouter;
	/**
	 * Field of view captured at the start of each pinch; later pinch updates in CameraListener
	 * scale from it.
	 */
	float fov;

	public CameraController(Level level, CameraRig cam, GameScreen gs) {
		this.camera = cam;
		this.inputSource = gs;
		GridMetrics grid = GameRegistry.getInstance().getGridMetrics();
		this.tracker = new SaveTask(level.getGrid(), grid);
		this.shake = new CameraShake(gs);
		rebuildGestureRouter();
	}

	public void rebuildGestureRouter() {
		// Pixels per centimetre, rounded, so the tolerances below are physical distances; e.g. ppc
		// 40 gives tolerances of 60 and a stroke tolerance of 80 pixels.
		float ppc = MathUtils.round(Gdx.graphics.getPpcX());
		int toleranceX = MathUtils.round(1.5f * ppc);
		int toleranceY = MathUtils.round(1.5f * Gdx.graphics.getPpcY());
		int strokeTolerance = (int) ppc * 2;
		this.gestureRouter = new GestureRouter(toleranceX, toleranceY, toleranceX, toleranceX, strokeTolerance, 1.5f, true, new CameraListener(this));
	}

	public GestureRouter getGestureRouter() {
		return this.gestureRouter;
	}

}
