/*
 * Game-services implementation that ignores every request: sign-in, sign-out, achievements,
 * leaderboards, scores, snapshots and callbacks all do nothing.
 */
package net.midalor.grandpatable.demohd;

import net.midalor.platform.services.GameServices;
import net.midalor.platform.services.ServiceCallback;

public class NoOpListener implements GameServices {
    @Override
    public void signIn() {
        ;
    }

    @Override
    public void signOut() {
        ;
    }

    @Override
    public void showAchievements() {
        ;
    }

    @Override
    public void showLeaderboards() {
        ;
    }

    @Override
    public void unlockAchievement(String achievement) {

    }

    @Override
    public void submitScore(String score) {

    }

    /**
     * Both status checks report false, so callers see the player as never signed in and never
     * connected.
     */
    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void saveSnapshot(int level, byte[] data) {
        ;
    }

    @Override
    public void setCallback(ServiceCallback callback) {
        ;
    }
}
