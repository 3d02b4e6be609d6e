/*
 * Replays a RouteReader's steps on a Level. Each step becomes a touch, passed to the registry's
 * touch manager, on the token at that step's cell. Each step call applies one step, but only while
 * moving is set and the grid allows it. setRoute and finish rewind first: they undo the whole
 * history, clear the move tracker and save a fresh state, so playback starts from the rewound
 * layout.
 */
package net.midalor.grandpatable.level.logic.route;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class RouteWalker
{
    private RouteReader reader;
    Level level;
    ComponentStore world;
    private boolean moving;
    
    public RouteWalker(Level level, ComponentStore world) {
        this.level = level;
        this.world = world;
        moving = false;
    }
    
    public void setRoute(RouteReader route) {
        reader = route;
        finish();
        GameRegistry.getInstance().getTouchManager().reset();
    }
    
    private void rewindLevel() {
        // Keeps calling undo until the level's undo history is empty; the call does not return
        // before then.
        while (!level.isHistoryEmpty()) {
            level.undo();
        }
        // The tracker is cleared and the state saved only after the undo loop ends, so the saved
        // state is the fully rewound one.
        GameRegistry.getInstance().getMoveTracker().clearAll();
        level.saveState();
    }
    
    public void stop() {
        moving = false;
        GameRegistry.getInstance().getTouchManager().clearAll();
    }
    
    public void start() {
        moving = true;
    }
    
    public void step() {
        if (moving && canStep()) {
            RouteStep step = reader.next();
            if (step != null) {
                this.applyStep(step);
            }
        }
    }
    
    /**
     * Steps are held back while the grid controller's checkAll returns true.
     */
    private boolean canStep() {
        GridController view = level.getGridController();
        return !view.checkAll();
    }
    
    /**
     * A cell without a TokenSide component gets no touch, but its step is still used up because
     * next has already advanced the cursor.
     */
    private void applyStep(RouteStep step) {
        GridController view = level.getGridController();
        Direction direction = step.getDirection();
        Entity tile = view.getTileAt(step.getBounds());
        UUID tokenId = null;
        if (tile.hasComponent(TokenSide.class)) {
            tokenId = tile.getComponentId(TokenSide.class);
        }
        if (tokenId != null) {
            GameRegistry.getInstance().getTouchManager().handleTouch(direction, tokenId, level);
        }
    }
    
    public void pause() {
        moving = false;
    }
    
    /**
     * Needs a route set first, because reader.reset is called without a null check. setRoute
     * assigns reader before calling this.
     */
    public void finish() {
        rewindLevel();
        moving = false;
        reader.reset();
    }
}
