/*
 * Callback run after the chapter-unlock dialog. It unlocks the chapter at the registry's current
 * level index, sets the menu stage's state to 4, and then logs the unlock.
 */
package net.midalor.grandpatable.storymenu;

import java.util.HashMap;
import java.util.Map;

import net.midalor.platform.ServiceLocator;
import net.midalor.platform.StatisticService;
import net.midalor.util.Updatable;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.storage.InAppItems;

class TapjoyChapterUnlockCallback implements Updatable {
    final TapjoyChapterUnlockTrigger parent;

    TapjoyChapterUnlockCallback(final TapjoyChapterUnlockTrigger parent) {
        this.parent = parent;
    }

    @Override
    public void update() {
        GameRegistry registry = GameRegistry.getInstance();
        // The level index is read again inside trackChapterUnlock, so both reads name the same
        // chapter only while the registry's index stays unchanged between them.
        InAppItems.unlockChapter(registry.getLevelIndex());
        parent.screen.stage.setState(4);

        trackChapterUnlock();
    }

    private void trackChapterUnlock() {
        GameRegistry registry = GameRegistry.getInstance();
        StatisticService statisticService = ServiceLocator.getInstance().getStatisticService();
        // The event carries one chapterId entry holding the level index as text; index 3 is logged
        // as "3". Capacity 1 with load factor 1.0 fits it without resizing.
        Map<String, String> paramDict = new HashMap<String, String>(1, 1.0f);
        paramDict.put("chapterId", Integer.toString(registry.getLevelIndex()));
        statisticService.logEvent("tapjoyChapterUnlock", paramDict);
    }
}
