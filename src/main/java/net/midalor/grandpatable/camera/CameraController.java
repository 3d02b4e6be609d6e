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
	GestureRouter view;
	float fov;

	public CameraController(Level level, CameraRig cam, GameScreen gs) {
		this.camera = cam;
		this.inputSource = gs;
		GridMetrics grid = GameRegistry.getInstance().getGridMetrics();
		this.tracker = new SaveTask(level.getGrid(), grid);
		this.shake = new CameraShake(gs);
		rebuildCamera();
	}

	public void rebuildCamera() {
		// Pixels per centimetre rounded; at 63.4 ppc this gives 63, so the tap and pan distances
		// below are about 1.5 cm (95 px) and the long distance is 126 px.
		float ppi = MathUtils.round(Gdx.graphics.getPpcX());
		int cmpi = MathUtils.round(1.5f * ppi);
		int cpi = MathUtils.round(1.5f * Gdx.graphics.getPpcY());
		int li = (int) ppi * 2;
		// Rebuilt after a density change; the old router is replaced, not updated.
		this.view = new GestureRouter(cmpi, cpi, cmpi, cmpi, li, 1.5f, true, new CameraListener(this));
	}

	public GestureRouter getView() {
		return this.view;
	}

}
