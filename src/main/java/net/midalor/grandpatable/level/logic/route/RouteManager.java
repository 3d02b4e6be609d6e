/*
 * Forwards route playback and purchase calls for one Level. playRoute loads the level's solution
 * into a RouteWalker, which rewinds the level. startWalking, stopWalking, finishWalking and
 * cancelWalking then control playback, and update moves it along. Purchase queries and buys go to
 * a Purchases object, and each buy also sends an event on the registry's event bus.
 */
package net.midalor.grandpatable.level.logic.route;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.util.event.IdBundle;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.storage.Purchases;

public class RouteManager
{
    private RouteWalker walker;
    private Purchases level;
    public static int ACTION_COST = 3;
    Level levelMain;
    
    public RouteManager(Level level, ComponentStore world) {
        this.levelMain = level;
        this.walker = new RouteWalker(level, world);
        this.level = new Purchases(level);
    }
    
    /**
     * The walker's step and finish both read the route set here, so this has to run before
     * finishWalking, or before updates while walking.
     */
    public void playRoute() {
        RouteReader r = levelMain.getSolution();
        walker.setRoute(r);
    }
    
    public void startWalking() {
        walker.start();
    }
    
    public void stopWalking() {
        walker.pause();
    }
    
    public void finishWalking() {
        walker.finish();
    }
    
    public void cancelWalking() {
        walker.stop();
    }
    
    public boolean canMoveTo(int x, int y) {
        return level.isItemPurchased(x, y);
    }
    
    public int getCursorIndex() {
        return level.getCoins();
    }
    
    public void moveCursor(int x, int y) {
        level.buyItem(x, y);
        GameRegistry.getInstance().getEventBus().dispatch(new IdBundle(3));
    }
    
    /**
     * delta is ignored. Each call applies at most one route step, and only while walking.
     */
    public void update(float delta) {
        walker.step();
    }
}
