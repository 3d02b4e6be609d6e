package net.midalor.grandpatable.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.effects.EffectFactory;
import net.midalor.grandpatable.history.MoveTracker;
import net.midalor.grandpatable.level.camera.CameraPath;
import net.midalor.grandpatable.level.logic.route.RouteManager;
import net.midalor.grandpatable.level.logic.route.RouteReader;
import net.midalor.grandpatable.level.logic.undo.MoveHistory;
import net.midalor.grandpatable.level.logic.undo.UndoHistory;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.map.loader.MapManager;
import net.midalor.grandpatable.tilt.CameraController;
import net.midalor.grid.Grid;
import net.midalor.grid.GridProvider;
import net.midalor.util.event.IdBundle;

/**
 * Owns the map, undo history, route manager and camera path for one level. Every load path hides
 * the spark tweens first and spawns fireflies last, so effects always match the freshly loaded grid.
 */
public class Level implements GridProvider {
	private MapManager grid;
	private UndoHistory undoHistory;
	private RouteManager routeManager;
	private CameraPath cameraPath;

	public Level(int _x, int _z) {
		ComponentStore cStore = GameRegistry.getInstance().getComponentStore();
		grid = new MapManager(this, cStore);
		undoHistory = new MoveHistory(this, cStore);
		routeManager = new RouteManager(this, cStore);
		setupCamera();
		// Must run after grid, undoHistory and routeManager exist, because moveTo loads the map
		// and clears the undo history; cameraPath is created only after that first load.
		moveTo(_x, _z);
		cameraPath = new CameraPath(this);
	}

	private void setupCamera() {
		// Field of view is 23 degrees and the viewport uses the current screen size, so a later
		// resize does not change this camera.
		Camera camera = new PerspectiveCamera(23, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(5f, 4f, -45f);
		camera.lookAt(5f, 4f, 1.8f);
		camera.update();
		CameraRig cameraRig = new CameraRig(camera, 1.0f, 42.0f);
		GameRegistry.getInstance().setCameraRig(cameraRig);
	}

	public CameraPath getCameraPath() {
		return cameraPath;
	}

	public RouteManager getRouteManager() {
		return routeManager;
	}

	public int getWorld() {
		return grid.getMapX();
	}

	public int getLevelInWorld() {
		return grid.getMapY();
	}

	/**
	 * Reloads same map
	 */
	public void restart() {
		stopSparks();

		// Reloads the same coordinates instead of calling loadNext, so the map number stays
		// unchanged.
		grid.load(grid.getMapX(), grid.getMapY());

		undoHistory.clear();

		GameRegistry reg = GameRegistry.getInstance();
		CameraController cameraController = reg.getCameraController();
		MoveTracker moveTracker = reg.getMoveTracker();
		cameraController.zoomIn(this);
		// Unlike finishMove, restart increments the fallback counter and clears only the primary
		// stats, and it neither saves a state nor plays the sound.
		moveTracker.incrementFallback();
		moveTracker.clearPrimary();

		spawnFireflies();
	}

	/**
	 * Increments map number and loads level  
	 */
	public void loadNext() {
		stopSparks();
		unloadTutorialIfDone();

		grid.loadNext();
		undoHistory.clear();
		finishMove();

		spawnFireflies();
	}

	/**
	 * Increments map number and loads level  
	 */
	public void loadAfterNext() {
		stopSparks();
		unloadTutorialIfDone();

		// Skips one map on the Y axis: from (3, 4) it loads (3, 6).
		grid.load(grid.getMapX(), grid.getMapY() + 2);
		undoHistory.clear();
		finishMove();

		spawnFireflies();
	}

	private void unloadTutorialIfDone() {
		// Checks the level one step past the current map on Y; when that level is not a tutorial
		// level, the tutorial assets are unloaded before the next load.
		if (!LevelData.getInstance().isTutorialLevel(grid.getMapX(), grid.getMapY() + 1)) {
			Assets.getInstance().unloadTutorial();
		}
	}

	public RouteReader getSolution() {
		return grid.getSolution();
	}

	public GridController getGridController() {
		return grid.getGrid();
	}

	public void moveTo(int _x, int _z) {
		stopSparks();
		unloadTutorialIfDone();

		grid.load(_x, _z);
		undoHistory.clear();
		finishMove();

		spawnFireflies();
	}

	private void playSound() {
		GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(1));
	}

	private void stopSparks() {
		EffectFactory.stopSparks(GameRegistry.getInstance().getComponentStore(), this);
	}

	private void spawnFireflies() {
		EffectFactory.spawnBursts(GameRegistry.getInstance().getComponentStore(), this, 10, 1.5f, 5.5f, "firefly");
	}

	private void finishMove() {
		GameRegistry registry = GameRegistry.getInstance();
		CameraController cameraController = registry.getCameraController();
		MoveTracker moveTracker = registry.getMoveTracker();
		// Order matters: the tracker is cleared before saveState records the first move, so a
		// fresh level starts with exactly one recorded state.
		cameraController.zoomIn(this);
		moveTracker.clearAll();

		saveState();
		playSound();
	}

	@Override
	public Grid getGrid() {
		return grid;
	}

	/**
	 * Saves the current state to the undo history and records a move
	 */
	public void saveState() {
		// Every saved state is paired with one recordMove, and undo undoes both, which keeps
		// undo depth and the move count in step.
		undoHistory.save();
		recordMove();
	}

	private void recordMove() {
		GameRegistry.getInstance().getMoveTracker().recordMove();
	}

	/**
	 * Undoes the last saved state and removes a move from the stats
	 */
	public void undo() {
		undoHistory.undo();
		undoMove();
	}

	public boolean isHistoryEmpty() {
		// True exactly when the undo history holds no states.
		return undoHistory.isEmpty();
	}

	private void undoMove() {
		GameRegistry.getInstance().getMoveTracker().undoMove();
	}
}
