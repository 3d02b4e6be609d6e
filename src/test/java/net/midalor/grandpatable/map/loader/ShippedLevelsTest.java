package net.midalor.grandpatable.map.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.EffectsController;
import net.midalor.grandpatable.level.Level;
import net.midalor.scene.GameScreen;

/**
 * Loads every shipped level through MapLoader and plays its solution route the way the game does
 * (RouteManager feeding the TouchManager, the board systems run each frame) until it is solved.
 */
public class ShippedLevelsTest {

	/** The gameplay screen's state while the solution plays (110/111) only matters as "in game". */
	static class PlayingScreen extends GameScreen {
		@Override
		public int getPointerCount() {
			return 111;
		}
	}

	private static Files gameFiles;

	@BeforeClass
	public static void startHeadless() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
		}
		// the Android assets folder stands in for the internal files
		final Files files = Gdx.files;
		gameFiles = files;
		Gdx.files = new Files() {
			public FileHandle getFileHandle(String path, FileType type) {
				return type == FileType.Internal ? internal(path) : files.getFileHandle(path, type);
			}
			public FileHandle internal(String path) {
				return files.absolute(new File("src/main/assets", path).getAbsolutePath());
			}
			public FileHandle classpath(String path) { return files.classpath(path); }
			public FileHandle external(String path) { return files.external(path); }
			public FileHandle absolute(String path) { return files.absolute(path); }
			public FileHandle local(String path) { return files.local(path); }
			public String getExternalStoragePath() { return files.getExternalStoragePath(); }
			public boolean isExternalStorageAvailable() { return files.isExternalStorageAvailable(); }
			public String getLocalStoragePath() { return files.getLocalStoragePath(); }
			public boolean isLocalStorageAvailable() { return files.isLocalStorageAvailable(); }
		};
		// the tween accessors the game registers
		new GameApp();
		// no sound files are loaded here
		GameRegistry.getInstance().getSoundEffects().disable();
		LevelData.prepare();
	}

	@AfterClass
	public static void restoreFiles() {
		Gdx.files = gameFiles;
	}

	@Test
	public void everyLevelOfWorldZeroIsSolvedByItsRoute() {
		LevelData data = LevelData.getInstance();
		Level level = new Level(0, 0);
		EffectsController board = new EffectsController(level, new PlayingScreen());
		for (int l = 0; l < data.getLevelCount(0); l++) {
			level.moveTo(0, l);
			board.reset();
			level.getEntityStore().playRoute();
			level.getEntityStore().startWalking();
			GameRegistry registry = GameRegistry.getInstance();
			float dt = 1 / 30f;
			for (int frame = 0; frame < 30 * 60 && !level.getView().isComplete(); frame++) {
				registry.addElapsedTime(dt);
				registry.getTweenManager().update(dt);
				board.update(dt);
				registry.getTouchManager().processQueue(level, dt);
				level.getEntityStore().update(dt);
			}
			String map = data.getMapPath(0, l);
			assertTrue(map + " solved", level.getView().isComplete());
			assertEquals(map + " stars", 3, level.getView().countOccupiedTargets());
		}
	}
}
