/*
 * Condition that reports available exactly when the menu screen's hasRank6 returns true.
 */
package net.midalor.grandpatable.storymenu;

class ChapterUnlockedCondition implements Condition {
    final MenuScreen screen;

    ChapterUnlockedCondition(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean isAvailable() {
        return screen.hasRank6();
    }
}
