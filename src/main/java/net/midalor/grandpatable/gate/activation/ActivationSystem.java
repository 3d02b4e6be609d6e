/*
 * For entities with an ActivationTimer, switches the timer on and highlights the entity's grid
 * tile once a passable neighbour's token side points back at that tile. Entities carrying a token
 * or gate id are skipped, because GateKeySystem activates those. The tile is found from the
 * entity's bounds through the level's GridController. Until activation, the highlight is cleared
 * on every update. Nothing here ever deactivates a timer, so activation holds for good.
 */
package net.midalor.grandpatable.gate.activation;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.render.Highlight;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class ActivationSystem extends EntitySystem {

    Level game;

    public ActivationSystem(Level game, ComponentStore componentStore) {
        super(componentStore, ActivationTimer.class);
        this.game = game;
    }

    @Override
    public void update(UUID id, float dt) {
        // Key tokens and gates are handled by GateKeySystem, which activates them on pickup or key
        // delivery.
        if (hasComponent(id, TokenIdComponent.class) || hasComponent(id, GateIdComponent.class)) {
            return;
        }

        GridController view = game.getGridController();

        BoundsCmp bounds = this.<BoundsCmp>getComponent(id, BoundsCmp.class);
        Entity tile = view.getTileAt(bounds);

        ActivationTimer t = getComponent(id, ActivationTimer.class);

        // Clearing the highlight each frame while inactive keeps a stale highlight from staying on
        // a tile that has not been activated yet.
        boolean inactive = !t.active;
        if (inactive) {
            setHighlight(tile, false);
        }

        // The timer is stamped with the registry's elapsed time, and the highlight is turned on in
        // the same frame.
        boolean activate = !t.active && hasActiveNeighbour(view, tile);
        if (activate) {
            activateTimer(id);
            setHighlight(tile, true);
        }
    }

    private void setHighlight(Entity tile, boolean on) {
        Highlight component = tile.getComponent(Highlight.class);
        component.setHighlighted(on);
    }

    private void activateTimer(UUID id) {
        ActivationTimer t = getComponent(id, ActivationTimer.class);
        t.activate(GameRegistry.getInstance().getElapsedTime());
    }

    /**
     * Checks all four directions with no early exit; any single linked side is enough.
     */
    private boolean hasActiveNeighbour(GridController view, Entity tile) {

        boolean anyLinked;
        boolean northActive = isNeighbourLinked(view, tile, Direction.NORTH);
        boolean eastActive = isNeighbourLinked(view, tile, Direction.EAST);
        boolean southActive = isNeighbourLinked(view, tile, Direction.SOUTH);
        boolean westActive = isNeighbourLinked(view, tile, Direction.WEST);
        anyLinked = northActive || eastActive || southActive || westActive;
        return anyLinked;
    }

    // a neighbour is linked when its token side faces back towards this tile
    private boolean isNeighbourLinked(GridController view, Entity tile, Direction dir) {
        // A null result means there is no passable tile that way, so that side cannot link.
        Entity neighbourTile = view.getPassableNeighbour(dir, tile);
        boolean linked = false;
        if (neighbourTile == null) {
            return linked;
        }
        // The TokenSide component id is used as the entity id for the PortComponent lookup.
        UUID sideId = neighbourTile.getComponentId(TokenSide.class);
        if (sideId == null) {
            return linked;
        }
        PortComponent port = getComponent(sideId, PortComponent.class);
        linked = view.getOpposite(dir).equals(port.getFacing());
        return linked;
    }
}
