/*
 * Condition that reports available exactly when the menu screen's hasRank0 returns true.
 */
package net.midalor.grandpatable.storymenu;

class AdFreeCondition implements Condition {
    final MenuScreen screen;

    AdFreeCondition(final MenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean isAvailable() {
        return screen.hasRank0();
    }
}
