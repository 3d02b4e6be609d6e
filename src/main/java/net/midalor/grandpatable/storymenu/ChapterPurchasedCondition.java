/*
 * Condition that reports available exactly when the menu screen's hasRank5 returns true.
 */
package net.midalor.grandpatable.storymenu;

class ChapterPurchasedCondition implements Condition {
    final MenuScreen screen;

    ChapterPurchasedCondition(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean isAvailable() {
        return screen.hasRank5();
    }
}
