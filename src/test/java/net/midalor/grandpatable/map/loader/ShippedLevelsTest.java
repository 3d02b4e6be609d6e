package net.midalor.grandpatable.map.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.EffectsController;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.scene.GameScreen;

/**
 * Loads every shipped level through MapLoader and plays its solution route the way the game does
 * (RouteManager feeding the TouchManager, the board systems run each frame) until it is solved.
 */
public class ShippedLevelsTest {

	/** The gameplay screen's state while the solution plays (110/111) only matters as "in game". */
	static class PlayingScreen extends GameScreen {
		@Override
		public int getState() {
			return 111;
		}
	}

	/**
	 * Kept so restoreFiles can hand the real Files back to later test classes.
	 */
	private static Files gameFiles;

	/** While set, the first level's map is read from this file of src/test/resources/maps. */
	private static String testMap;

	@BeforeClass
	public static void startHeadless() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
		}
		// the Android assets folder stands in for the internal files
		final Files files = Gdx.files;
		gameFiles = files;
		// Replaced before GameApp and LevelData.prepare() run, so that everything they load comes
		// through this redirect.
		Gdx.files = new Files() {
			public FileHandle getFileHandle(String path, FileType type) {
				// Internal lookups made through getFileHandle take the same redirect as
				// internal().
				return type == FileType.Internal ? internal(path) : files.getFileHandle(path, type);
			}
			public FileHandle internal(String path) {
				// Only the first level's map path is swapped, so a test map is loaded through new
				// Level(0, 0) exactly like a shipped one.
				File file = testMap != null && path.equals(LevelData.getInstance().getMapPath(0, 0))
						? new File("src/test/resources/maps", testMap) : new File("src/main/assets", path);
				// The relative File resolves against the working directory, so the tests must run
				// from the project root.
				return files.absolute(file.getAbsolutePath());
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
		// One Level and one EffectsController serve every level; moveTo and reset clear them
		// between levels.
		for (int l = 0; l < data.getLevelCount(0); l++) {
			level.moveTo(0, l);
			board.reset();
			level.getRouteManager().playRoute();
			level.getRouteManager().startWalking();
			GameRegistry registry = GameRegistry.getInstance();
			float dt = 1 / 30f;
			// 30 frames a second for at most 60 seconds, 1800 frames; the loop stops as soon as
			// the grid is complete.
			for (int frame = 0; frame < 30 * 60 && !level.getGridController().isComplete(); frame++) {
				registry.addElapsedTime(dt);
				registry.getTweenManager().update(dt);
				board.update(dt);
				registry.getTouchManager().processQueue(level, dt);
				level.getRouteManager().update(dt);
			}
			String map = data.getMapPath(0, l);
			assertTrue(map + " solved", level.getGridController().isComplete());
			// Three stars means every target ends up occupied.
			assertEquals(map + " stars", 3, level.getGridController().countOccupiedTargets());
		}
	}

	/** Loads the test map board-edge.xml as the game loads a level. */
	private static Level loadTestMap() {
		testMap = "board-edge.xml";
		// The finally clears testMap even when loading throws, so later loads read the shipped
		// maps again.
		try {
			return new Level(0, 0);
		} finally {
			testMap = null;
		}
	}

	/** Runs the board until the teleport under the piece has linked with its partner. */
	private static void playUntilLinked(Level level) {
		GameRegistry registry = GameRegistry.getInstance();
		EffectsController board = new EffectsController(level, new PlayingScreen());
		// In board-edge.xml this is the teleport the piece starts on.
		TileComponent teleport = level.getGridController().getTileAt(1, 0, 0).getComponent(TileComponent.class);
		float dt = 1 / 30f;
		// At most 150 frames, five seconds at 30 a second; the loop ends once the link is made.
		for (int frame = 0; frame < 30 * 5 && teleport.getLinkedId() == null; frame++) {
			registry.addElapsedTime(dt);
			registry.getTweenManager().update(dt);
			board.update(dt);
		}
		assertNotNull("teleports linked", teleport.getLinkedId());
	}

	/** A decoration placed by grid cell one layer up stands one cell height (toY) above the board. */
	@Test
	public void decorationOnUpperLayerStandsOneCellHeightUp() {
		loadTestMap();
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		UUID lamp = null;
		for (UUID id : store.getEntitiesWith(ModelCmp.class)) {
			// If several entities use the lamp model, the last one found is the one checked.
			if ("lamp".equals(store.getComponent(id, ModelCmp.class).getModelName())) {
				lamp = id;
			}
		}
		// One layer up is y = 0.5, the height of one cell.
		assertEquals(0.5f, store.getComponent(lamp, PositionCmp.class).getY(), 1e-6f);
	}

	/** The link update pushes a piece back onto its teleport when the partner's exit is off the board. */
	@Test
	public void linkToPartnerFacingOffTheBoardKeepsThePiece() {
		Level level = loadTestMap();
		playUntilLinked(level);
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		// board-edge.xml holds a single piece, so the first TokenSide entity is that piece.
		UUID piece = store.getEntitiesWith(TokenSide.class).iterator().next();
		BoundsCmp at = store.getComponent(piece, BoundsCmp.class);
		assertEquals(1, at.getX());
		assertEquals(0, at.getZ());
	}

	/** A piece on a linked teleport pair whose exits both lead off the board cannot advance. */
	@Test
	public void pieceOnTeleportsFacingOffTheBoardCannotAdvance() {
		Level level = loadTestMap();
		playUntilLinked(level);
		assertFalse(level.getGridController().checkAll());
	}

	/** A lock that is its own front tile (north lock one row in from the north edge) blocks entry. */
	@Test
	public void lockThatIsItsOwnFrontTileBlocksEntry() {
		Level level = loadTestMap();
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		UUID piece = store.getEntitiesWith(TokenSide.class).iterator().next();
		assertFalse(level.getGridController().canEnter(1, 0, 1, piece));
	}
}
