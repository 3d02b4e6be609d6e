/*
 * Checks the LevelData catalogue for world zero: bonus maps interleaved in play order, navigation
 * that skips them, and stars stored in the "grandpa_solved_lvls" preferences that unlock levels.
 * The preferences are shared, so each test first empties them and rebuilds the catalogue.
 */
package net.midalor.grandpatable.map.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

public class LevelDataTest {

	@BeforeClass
	public static void startHeadless() {
		// The guard keeps a single headless application when another test class has already
		// started one.
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
		}
	}

	@Before
	public void clearProgress() {
		// Flushing the cleared preferences before prepare() means the rebuilt catalogue sees no
		// stars from an earlier test.
		Gdx.app.getPreferences("grandpa_solved_lvls").clear();
		Gdx.app.getPreferences("grandpa_solved_lvls").flush();
		LevelData.prepare();
	}

	@Test
	public void worldZeroInPlayOrderWithBonusLevels() {
		LevelData data = LevelData.getInstance();
		assertEquals(4, data.getWorldCount());
		assertEquals(4, LevelData.chapterCount);
		assertEquals(9, data.getLevelCount(0));
		assertEquals("data/maps/0-01.xml", data.getMapPath(0, 0));
		// Index 3 holds bonus map b1, since a bonus follows every three regular levels.
		assertEquals("data/maps/0-b1.xml", data.getMapPath(0, 3));
		assertTrue(LevelData.hasLevel(0, 2));
		assertTrue(LevelData.isBonusLevel(0, 3));
		assertFalse(LevelData.hasLevel(0, 3));
		assertTrue(LevelData.isBonusLevel(0, 8));
		assertFalse(LevelData.hasLevel(0, 9));
		assertEquals("3", data.getPuzzleNumber(0, 2));
		// Bonus slots are skipped in numbering, so index 4 shows "4" and index 3 shows "B1".
		assertEquals("4", data.getPuzzleNumber(0, 4));
		assertEquals("B1", data.getPuzzleNumber(0, 3));
		assertTrue(data.isTutorialLevel(0, 2));
		assertFalse(data.isTutorialLevel(0, 3));
	}

	@Test
	public void nextSkipsBonusAndBonusBelongsToTheThreeLevelsBeforeIt() {
		LevelData data = LevelData.getInstance();
		assertEquals(1, data.getNextLevel(0, 0));
		assertEquals(4, data.getNextLevel(0, 2));
		assertEquals(4, data.getNextLevel(0, 3));
		assertEquals(-1, data.getNextLevel(0, 7));
		assertEquals(3, data.getBonusLevel(0, 0));
		assertEquals(3, data.getBonusLevel(0, 2));
		assertEquals(-1, data.getBonusLevel(0, 4));
		assertEquals(8, data.getBonusLevel(0, 5));
		assertEquals(8, data.getBonusLevel(0, 7));
	}

	@Test
	public void starsAreSavedAndOpenTheNextLevelAndTheBonus() {
		LevelData data = LevelData.getInstance();
		assertFalse(data.isSolved(0, 0));
		assertTrue(data.isUnlocked(0, 0));
		assertFalse(data.isUnlocked(0, 1));

		data.saveScore(0, 0, 3);
		data.saveScore(0, 1, 2);
		// A lower score does not replace a saved one, so level 1 keeps 2 stars.
		data.saveScore(0, 1, 1);
		assertTrue(data.isSolved(0, 0));
		assertEquals(2, data.getStars(0, 1));
		assertTrue(data.isUnlocked(0, 2));
		// The bonus group sums levels 0 to 2: 3+2+0 = 5, too few to unlock it.
		assertEquals(5, data.getGroupStars(0, 3));
		assertFalse(data.isUnlocked(0, 3));

		data.saveScore(0, 2, 3);
		assertTrue(data.isUnlocked(0, 4));
		// At 3+2+3 = 8 the bonus stays locked; raising level 1 to 3 stars gives 9, which opens it.
		assertFalse(data.isUnlocked(0, 3));
		data.saveScore(0, 1, 3);
		assertTrue(data.isUnlocked(0, 3));
		assertEquals(9, data.getStarsCollected(0));
		assertEquals(9, data.getStarCount());
		assertEquals(3, data.getSolvedCount());

		// read back through a fresh catalogue
		LevelData.prepare();
		assertEquals(3, LevelData.getInstance().getStars(0, 2));
		// Level index 2 is stored under key "0-03".
		assertEquals(3, Gdx.app.getPreferences("grandpa_solved_lvls").getInteger("0-03"));
	}
}
