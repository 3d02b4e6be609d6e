/*
 * Each frame, sets every LightButton from the grid state, then starts or stops the glow of every
 * light token. A button is pressed while one of its linked LightLink tiles holds a light token
 * that is at its target or whose port faces the button's tile. It is released once nothing
 * connects and it is fully down. Buttons carrying PendingLight also push that power state into the
 * facing walls of the four neighbouring tiles.
 */
package net.midalor.grandpatable.tile.light;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.ecs.components.animation.AnimationMap;
import net.midalor.grandpatable.ecs.components.animation.TokenAnimation;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;

public class LightButtonSystem extends EntitySystem {

    Level level;
    
    public LightButtonSystem(ComponentStore store, Level level) {
        super(store, LightButton.class);
        this.level = level;
    }

    @Override
    public void update(float dt) {
        Set<UUID> buttons = store.getEntitiesWith(LightButton.class);
        for (UUID button: buttons) {
            update(button, dt);
        }

        updateLights(dt);
    }

    @Override
    public void update(UUID button, float dt) {
        GridController v = level.getGridController();
        Entity tile = v.getTileAt(store.getComponent(button, BoundsCmp.class));
        LightButton light = store.getComponent(button, LightButton.class);
        boolean pending = store.hasComponent(button, PendingLight.class);
        
        // A token side on the button's own tile presses it instantly, but pending buttons skip
        // this shortcut so they still reach the power propagation below.
        if (tile.hasComponent(TokenSide.class) && !pending) {
            light.activate(true);
            return;
        }

        ensureEntities(light);
        boolean anyConnected = false;
        UUID lightToken = null;
        for (UUID linkId : (Iterable<UUID>) light.entities) {
            Entity t = v.getTileAt(store.getComponent(linkId, BoundsCmp.class));
            boolean hasLight = t.hasComponent(LightMarker.class);
            LightLink link = t.getComponent(LightLink.class);
                
            if (hasLight) {
                // Keeps only the last lit tile's token, and that one decides the instant flag
                // below, even when an earlier tile set anyConnected.
                lightToken = t.getComponentId(LightMarker.class);
                boolean at = v.isAtTarget(lightToken);
                // A token at its target counts as connected without a port check; otherwise its
                // port must face from the link tile into the button tile.
                boolean connected = at ? true : isConnectedVia(tile, t, lightToken, v);
                anyConnected = anyConnected || connected;
            }
        }

        if (anyConnected) {
            // The press is instant when isBeforeDeadline holds for the last lit token with 0.5;
            // otherwise the longer, phase-shifted tween runs.
            light.activate(v.isBeforeDeadline(lightToken, 0.5f));
            if (pending) propagatePower(true, tile);
        }
        else if (light.isClosed()){
            light.deactivate();
            if (pending) propagatePower(false, tile);
        }
    }

    private void ensureEntities(LightButton light) {
        // Only an empty list is refreshed, because refreshEntities appends and would otherwise
        // duplicate ids.
        if (light.entities.size == 0) light.refreshEntities();
    }

    private void propagatePower(boolean power, Entity src) {
        GridController v = level.getGridController();
        Entity n = v.getNeighbour(Direction.NORTH, src);
        Entity e = v.getNeighbour(Direction.EAST, src);
        Entity s = v.getNeighbour(Direction.SOUTH, src);
        Entity w = v.getNeighbour(Direction.WEST, src);
        
        // Each neighbour gets the wall on its side facing src, e.g. the tile north of src has its
        // SOUTH wall set to power; missing neighbours are skipped.
        if (n != null) getWallFlags(n).setWall(Direction.SOUTH, power);
        if (e != null) getWallFlags(e).setWall(Direction.WEST, power);
        if (s != null) getWallFlags(s).setWall(Direction.NORTH, power);
        if (w != null) getWallFlags(w).setWall(Direction.EAST, power);
    }

    private WallFlags getWallFlags(Entity ent) {
        WallFlags flags;
        // A tile without WallFlags first gets one with all four walls true, so after propagation
        // only the side toward src reflects power.
        if (!ent.hasComponentOf(WallFlags.class)) {
            flags = new WallFlags(true, true, true, true);
            store.addComponent(ent.getId(), flags);
        } else {
            flags = ent.getComponent(WallFlags.class);
        }
        return flags;
    }

    private boolean isConnectedVia(Entity t, Entity u, UUID tokenId, GridController v) {
        PortComponent port = store.getComponent(tokenId, PortComponent.class);
        Entity n = v.getNeighbour(port.getFacing(), u);
        // Reference comparison: true only when the tile one step from u in the port's facing is
        // the very Entity object t. The token must carry a PortComponent.
        return t == n;
    }

    private void updateLights(float dt) {
        Set<UUID> lights = store.getEntitiesWith(LightMarker.class);
        GridController v = level.getGridController();
        for (UUID lightId: lights) {
            Entity t = v.getTileAt(lightId);
            boolean hasLightLink = t.hasComponentOf(LightLink.class);
            boolean at = v.isAtTarget(lightId);
            
            TokenAnimation oldAnimation = store.getComponent(lightId, AnimationMap.class).get(0);
            if (hasLightLink && at) {
                LightLink link = t.getComponent(LightLink.class);
                boolean buttonChanged = lightStyleFor(link.button) != oldAnimation.getLabel();
                // An idle animation is configured with the style of the link's button and started;
                // a running one is stopped if that style has changed.
                if (oldAnimation.isReady() == false) {
                    oldAnimation.configure(1.3f, 1.45f, 0.8f, lightStyleFor(link.button))
                        .setStartAlpha(270)
                        .setPosition(0, 0, -0.03f);
                    oldAnimation.start();
                }
                else {
                    if (buttonChanged) {
                        oldAnimation.stop();
                    }
                }
                
            } else {
                oldAnimation.stop();
            }
        }
    }

    private String lightStyleFor(char button) {
        switch (button) {
            // Any unlisted character falls through to the '0' style, e.g. '9' gives light-btn-0.
            default: 
            case '0': return "light-btn-0"; 
            case '1': return "light-btn-1"; 
            case '2': return "light-btn-2"; 
            case '3': return "light-btn-3"; 
            case '4': return "light-btn-4"; 
            case '5': return "light-btn-5"; 
        }
    }

    /**
     * Resets the power of neighbours of all pending buttons.
     */
    public void updateAll() {
        GridController v = level.getGridController();
        Set<UUID> pending = store.getEntitiesWith(PendingLight.class);
        // Expects each PendingLight entity to also carry a LightButton, and turns off the walls
        // around that button's tile.
        for (UUID id: pending) {
            LightButton light = store.getComponent(id, LightButton.class);
            ensureEntities(light);
            propagatePower(false, v.getTileAt(id));
        }
    }
}
