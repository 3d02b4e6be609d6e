package net.midalor.grandpatable.map.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import net.midalor.grandpatable.GameRegistry;

/**
 * The level catalogue (worlds of levels, each level a map file) and the saved progress. A world
 * is a TokenRow; a level is a Token whose full name plus ".xml" is its map path and whose suffix
 * is its id. A token's index is the puzzle number shown to the player, or minus the bonus number
 * for a bonus level. Coordinates are (w, l) = (world, level in world), as MapManager's mapX, mapY.
 * Progress is kept in the preferences "grandpa_solved_lvls": one int per solved level, under its
 * id, holding the best number of stars.
 */
public class LevelData {
	private static final String PREFS = "grandpa_solved_lvls";
	private static final String MAP_FOLDER = "data/maps/";
	private static final String MAP_EXTENSION = ".xml";

	/**
	 * World names (translation keys) and, per world, the level ids in play order; an id with "b"
	 * is a bonus level. Only world 0 is in the demo; the later worlds are locked there.
	 */
	private static final String[] WORLD_NAMES = {"chapter_1", "chapter_2", "chapter_3", "chapter_4"};
	private static final String[][] WORLD_LEVELS = {
			{"0-01", "0-02", "0-03", "0-b1", "0-04", "0-05", "0-06", "0-07", "0-b2"},
			{},
			{},
			{}
	};

	/** The first levels of world 0 are the tutorial (dialogs 105, 107 and 106). */
	private static final int TUTORIAL_LEVELS = 3;
	/** A bonus level belongs to the normal levels right before it. */
	private static final int BONUS_GROUP = 3;
	private static final int MAX_STARS = 3;

	/** The number of chapters (worlds) on the chest carousel, read by MenuScreen. */
	public static int chapterCount;

	private static LevelData instance;

	private final Array<TokenRow> worlds;
	private Preferences progress;

	private LevelData() {
		worlds = new Array<TokenRow>(WORLD_NAMES.length);
		for (int w = 0; w < WORLD_NAMES.length; w++) {
			TokenRow row = new TokenRow(this, WORLD_NAMES[w]);
			int puzzle = 0;
			int bonus = 0;
			for (String id : WORLD_LEVELS[w]) {
				// Bonus and normal levels are counted apart, so world 0 maps "0-01", "0-02",
				// "0-03", "0-b1", "0-04" to 1, 2, 3, -1, 4. Any id containing "b" counts as a
				// bonus.
				int index = id.contains("b") ? -(++bonus) : ++puzzle;
				row.addToken(new Token(this, MAP_FOLDER, id, index));
			}
			worlds.add(row);
		}
	}

	public static LevelData getInstance() {
		return instance;
	}

	/**
	 * Builds the catalogue once and (re)opens the saved progress.
	 */
	public static void prepare() {
		if (instance == null) {
			instance = new LevelData();
		}
		// The preferences are fetched again on every call, even when the catalogue already exists.
		instance.progress = Gdx.app.getPreferences(PREFS);
		chapterCount = instance.getWorldCount();
	}

	/**
	 * True for a normal puzzle; false for a bonus level or a slot that does not exist.
	 */
	public static boolean hasLevel(int w, int l) {
		// prepare() must have run first, or getInstance() is null.
		Token token = getInstance().getToken(w, l);
		return token != null && token.index > 0;
	}

	public static boolean isBonusLevel(int chapter, int position) {
		Token token = getInstance().getToken(chapter, position);
		return token != null && token.index < 0;
	}

	private Token getToken(int w, int l) {
		if (w < 0 || w >= worlds.size || l < 0 || l >= worlds.get(w).getCount()) {
			return null;
		}
		return worlds.get(w).getToken(l);
	}

	public String getMapPath(int w, int l) {
		// (w, l) must exist: getToken returns null for any slot outside the catalogue.
		return getToken(w, l).getFullName() + MAP_EXTENSION;
	}

	/**
	 * Whether (w, l) is still a tutorial level; Level unloads the tutorial atlas once it is not.
	 */
	public boolean isTutorialLevel(int w, int l) {
		// Decided by position alone, so reordering world 0 changes which maps count as the
		// tutorial.
		return w == 0 && l >= 0 && l < TUTORIAL_LEVELS;
	}

	public int getWorldCount() {
		return worlds.size;
	}

	public int getLevelCount(int w) {
		// w must be a valid world index; there is no range check here.
		return worlds.get(w).getCount();
	}

	/**
	 * The next normal puzzle after l in world w, skipping bonus levels, or -1.
	 */
	public int getNextLevel(int w, int l) {
		for (int next = l + 1; next < getLevelCount(w); next++) {
			if (hasLevel(w, next)) {
				return next;
			}
		}
		return -1;
	}

	/**
	 * The bonus level whose group (the normal puzzles right before it) holds l, or -1.
	 */
	public int getBonusLevel(int w, int l) {
		for (int b = l + 1; b < getLevelCount(w); b++) {
			if (isBonusLevel(w, b)) {
				// Only the first bonus after l is looked at. In world 0, l = 4 finds the bonus at
				// 8, whose group starts at 5, so the answer is -1.
				return groupStart(w, b) <= l ? b : -1;
			}
		}
		return -1;
	}

	private int groupStart(int w, int bonus) {
		int start = bonus;
		// Walks back over at most three normal levels and stops at another bonus or at position 0.
		// For the bonus at 8 the group is 5..7.
		for (int count = 0; count < BONUS_GROUP && start > 0 && hasLevel(w, start - 1); count++) {
			start--;
		}
		return start;
	}

	/** The map file, for the cheat toasts. */
	public String getLevelTitle(int w, int l) {
		return getMapPath(w, l);
	}

	/** The world name key. */
	public String getLevelName(int chapter) {
		return worlds.get(chapter).name;
	}

	/** The puzzle number in its world, "B" and the bonus number for a bonus level. */
	public String getPuzzleNumber(int w, int l) {
		int index = getToken(w, l).index;
		return index > 0 ? String.valueOf(index) : "B" + (-index);
	}

	public String getLevelId(int w, int l) {
		return getToken(w, l).getSuffix();
	}

	/** The name the player sees: world number and puzzle number, e.g. "1-3". */
	public String getUserName(int w, int l) {
		return (w + 1) + "-" + getPuzzleNumber(w, l);
	}

	/**
	 * Keeps the best score (stars) of the level.
	 */
	public void saveScore(int w, int l, int score) {
		String id = getLevelId(w, l);
		// Only a better score is written, so a replay with fewer stars never lowers the record;
		// flush runs only on a change.
		if (!progress.contains(id) || progress.getInteger(id) < score) {
			progress.putInteger(id, score);
			progress.flush();
		}
	}

	public boolean isSolved(int w, int l) {
		// Solved means a stored entry exists, even one of 0 stars.
		return progress.contains(getLevelId(w, l));
	}

	public int getStars(int w, int l) {
		return progress.getInteger(getLevelId(w, l), 0);
	}

	public int getStarsCollected(int chapter) {
		int stars = 0;
		for (int l = 0; l < getLevelCount(chapter); l++) {
			stars += getStars(chapter, l);
		}
		return stars;
	}

	/** All stars collected. */
	public int getStarCount() {
		int stars = 0;
		for (int w = 0; w < getWorldCount(); w++) {
			stars += getStarsCollected(w);
		}
		return stars;
	}

	public int getSolvedCount() {
		int solved = 0;
		for (int w = 0; w < getWorldCount(); w++) {
			for (int l = 0; l < getLevelCount(w); l++) {
				if (isSolved(w, l)) {
					solved++;
				}
			}
		}
		return solved;
	}

	/**
	 * Stars needed to open the chapter chosen on the chest (GameRegistry's level index).
	 */
	public int getStarsNeeded() {
		GameRegistry registry = GameRegistry.getInstance();
		return registry.getUnlockRules().starsNeeded(registry.getLevelIndex());
	}

	/**
	 * A world's first puzzle is open; a later puzzle opens when the puzzle before it (bonus levels
	 * skipped) is solved; a bonus level opens when its group has all its stars.
	 */
	public boolean isUnlocked(int chapter, int position) {
		if (isBonusLevel(chapter, position)) {
			// A bonus ignores the puzzle before it and opens on the group's stars alone.
			return isReachable(chapter, position, getGroupStars(chapter, position));
		}
		// Steps back past bonus levels to the nearest normal puzzle. A world's first puzzle has
		// none and is always open.
		for (int prev = position - 1; prev >= 0; prev--) {
			if (hasLevel(chapter, prev)) {
				return isSolved(chapter, prev);
			}
		}
		return true;
	}

	/**
	 * Stars collected in the group of the bonus level at position (shown out of 9).
	 */
	public int getGroupStars(int chapter, int position) {
		int stars = 0;
		for (int l = groupStart(chapter, position); l < position; l++) {
			stars += getStars(chapter, l);
		}
		return stars;
	}

	/**
	 * Whether a group total of stars opens the bonus level at position.
	 */
	public boolean isReachable(int w, int position, int stars) {
		// Full stars for each level of the group: the bonus at 3 with group 0..2 needs 3 * 3 = 9.
		// A shorter group needs fewer.
		return stars >= (position - groupStart(w, position)) * MAX_STARS;
	}

	/**
	 * True when the slot gives no more reward: it does not exist or it already has all its stars.
	 */
	public boolean isBlocked(int w, int l) {
		// The null test comes first because getStars would fail on a slot that does not exist.
		return getToken(w, l) == null || getStars(w, l) >= MAX_STARS;
	}

	/**
	 * The boolean key in "grandpa_avail_coins" under which the bought solution of (w, l) is kept.
	 */
	public String getPurchaseKey(int w, int l) {
		return "solution_" + getLevelId(w, l);
	}
}
