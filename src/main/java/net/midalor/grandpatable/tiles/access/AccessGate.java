package net.midalor.grandpatable.tiles.access;

import com.badlogic.gdx.utils.Array;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.util.Log;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.gate.key.KeyHolderComponent;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

/**
 * Management class for checking access between map cells, i.e. can you go from tile to tile, given
 * existing locks and hindrances.
 */
public class AccessGate {

    private ComponentStore world;
    private Array matchBuffer;
    Level level;

    AccessGate(ComponentStore world, Level level) {
        this.world = world;
        matchBuffer = new Array<>(10);
        this.level = level;
    }

    /**
     * True means the move is allowed. Tiles with no gate on them always pass.
     */
    boolean canPass(Entity tile, UUID token) {

        // Destination tile not accessible if;
        // -It is not open,
        // -It cannot be unlocked from the requesting token side

        if (!tile.hasComponent(GateIdComponent.class)) {
            return true;
        }

        // With several gates on the tile, only the first one found is checked.
        final UUID gateEntity = tile.getComponentId(GateIdComponent.class);
        boolean isOpen = isOpen(gateEntity);
        if (isOpen) {
            return true;
        }
        boolean tokenMatch = matchesToken(token, gateEntity);
        boolean closedOnPath = tokenMatch && hasClosedGateOnPath(tile, token);

        // Passes only when the token matches the gate and the collected gates on the way are all
        // active.
        return tokenMatch && !closedOnPath;
    }

    private boolean isOpen(UUID gateEntity) {
        return world.hasComponent(gateEntity, ActivationTimer.class)
                && world.getComponent(gateEntity, ActivationTimer.class)
                        .isActive();
    }

    /**
     * When the timer is active the key is not checked; otherwise the carried key id must equal the
     * gate id. Ids are compared with ==, so they are primitives or shared instances.
     */
    private boolean matchesToken(UUID tokenHolderId, UUID gateEntity) {

        if (!world.hasComponent(tokenHolderId, KeyHolderComponent.class)) {
            return false;
        }

        GateIdComponent gate =
                world.getComponent(gateEntity, GateIdComponent.class);
        // A gate without an ActivationTimer is never active, so its key is checked.
        ActivationTimer timer =
                world.getComponent(gateEntity, ActivationTimer.class);
        KeyHolderComponent keyHolder =
                world.getComponent(tokenHolderId, KeyHolderComponent.class);
        // Active timer = no need to check key
        if (timer != null && timer.isActive()) {
            return true;
        }

        // Check that gate-keys match
        if (keyHolder.isCarrying()) {
            if (keyHolder.getKeyId() == gate.getGateId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Collects the gates between the target and the source entity and reports whether any of them
     * is still closed.
     */
    private boolean hasClosedGateOnPath(Entity target, UUID sourceEntity) {

        if (!target.hasComponent(GateIdComponent.class)) {
            return false;
        }
        // The buffer is shared by all calls, so this check is not reentrant.
        matchBuffer.clear();

        GridController grid = level.getGridController();
        boolean containsLocks =
                grid.collectTowards(target.getTransform(), world.getComponent(
                        sourceEntity,
                        BoundsCmp.class), GateIdComponent.class, matchBuffer);
        if (containsLocks) {
            return hasClosedGate(matchBuffer, grid, sourceEntity);
        }
        return false;
    }

    /**
     * @return true when any of the collected gates is not active
     */
    private boolean hasClosedGate(Array matchBuffer, GridController grid, UUID token) {
        for (Object o : matchBuffer) {
            ActivationTimer timer =
                    (ActivationTimer) world.getComponent((UUID) o, ActivationTimer.class);
            if (!timer.isActive()) {
                Log.log(this, "AvtireGate between token and target!");
                return true;
            }
        }

        return false;
    }
}
