package net.midalor.grandpatable.history.unlock;

import com.badlogic.gdx.math.MathUtils;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.storage.InAppItems;

/**
 * Decides whether a chapter index is open. Purchases win first, index 0 is always open, and the
 * star rule or the previous-chapter rule applies otherwise.
 */
public class LevelUnlockRules {


    public boolean isUnlocked(int index) {
        boolean result;
        if (InAppItems.isAllWorldsUnlocked()) {
            result = true;
        } else if (InAppItems.isChapterUnlocked(index)) {
            result = true;
        } else  if (index == 0) {
            result = true;
        }
        else if (GameApp.vibrationEnabled) {
            result = hasEnoughStars(index);
        } else {
            result = isPreviousChapterSolved(index);
        }
        return result;
    }


    private boolean hasEnoughStars(int index) {
        LevelData level = LevelData.getInstance();
        int stars = level.getStarCount();
        int needed = starsNeeded(index);
        return stars >= needed;
    }

    /**
     * Looks at the last puzzle of the previous chapter, or at the one before it when that slot
     * holds a marker. Requires levelIndex of at least 1.
     */
    private boolean isPreviousChapterSolved(int levelIndex) {
        final LevelData level = LevelData.getInstance();
        final int prevIndex = levelIndex - 1;
        int levelSize = level.getLevelCount(prevIndex);
        int id = levelSize - 1;
        boolean levelSolved;
        if (LevelData.isBonusLevel(prevIndex, id)) {
            levelSolved = level.isSolved(prevIndex, id - 1);
        } else {
            levelSolved = level.isSolved(prevIndex, id);
        }
        return levelSolved;
    }



    /**
     * Needs 75% of three stars per puzzle in all earlier chapters. For example, 10 + 12 puzzles
     * gives 22 * 3 = 66, and 66 * 0.75 = 49.5 rounds to 50. Index 0 needs 0.
     */
    public int starsNeeded(int levelIndex) {
        LevelData data = LevelData.getInstance();
        int puzzlesInPrevLevels = 0;
        for (int i = 0; i < levelIndex; i++) {
            puzzlesInPrevLevels += data.getLevelCount(i);
        }
        int required = puzzlesInPrevLevels * 3;
        int res;
        // Both branches use the same factor, so the levelIndex check has no effect on the result.
        if (levelIndex <= 1) {
            res = MathUtils.round(required * 0.75f);
        } else {
            res = MathUtils.round(required * 0.75f);
        }
        return res;
    }
}
