/*
 * Represents one grid cell as its own entity in the registry's component store, tagged with
 * world-space position, grid bounds, marker, highlight, activatable and occupancy components. Two
 * kinds of lookup sit side by side. hasComponent and getComponentId search the occupant entities
 * listed in the Occupancy, while hasComponentOf, getComponent and getTransform read the tile's own
 * entity. Occupants are added to and removed from the same Occupancy instance that is stored on
 * the tile entity.
 */
package net.midalor.grandpatable.map.loader;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.MarkerComponent;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.components.render.Highlight;
import net.midalor.engine.ecs.component.state.ActivatableComponent;
import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;

/**
 * A grid cell backed by its own entity, which also tracks the entities standing on it.
 */
public class Tile implements Entity {

    Level level;

    ComponentStore world;

    UUID entity;

    final Occupancy occupants;

    public Tile(Level level, int x, int y, int z) {
        this.level = level;
        // Both the metrics and the store come from the global registry, not from the level passed
        // in.
        GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
        this.world = GameRegistry.getInstance().getComponentStore();
        this.entity = world.createEntity();
        // PositionCmp holds the cell index converted by GridMetrics into world coordinates, while
        // BoundsCmp keeps the raw indices that getTransform returns.
        world.addComponent(entity,
                new PositionCmp(metrics.toX(x), metrics.toY(y), metrics.toZ(z)));
        world.addComponent(entity, new BoundsCmp(x, y, z));
        world.addComponent(entity, new MarkerComponent());
        world.addComponent(entity, new Highlight());
        world.addComponent(entity, new ActivatableComponent());

        // The field and the stored component are the same object, so occupant changes are visible
        // to anyone reading Occupancy from the store.
        occupants = new Occupancy();
        world.addComponent(entity, occupants);

    }

    @Override
    public UUID getId() {
        return entity;
    }

    /** Whether any entity standing on this tile has the given component. */
    @Override
    public boolean hasComponent(Class componentClass) {
        // Occupant ids are checked in Occupancy's iteration order; a tile with no occupants
        // returns false.
        Iterator iterator = occupants.iterator();
        while (iterator.hasNext()) {
            UUID uuid = (UUID) iterator.next();
            if (world.hasComponent(uuid, componentClass)) {
                return true;
            }
        }
        return false;
    }

    /** The first entity standing on this tile that has the given component, or null. */
    @Override
    public UUID getComponentId(Class componentClass) {
        // Returns the first matching occupant, so when two occupants carry the component only the
        // earlier one in iteration order is reported.
        Iterator iterator = occupants.iterator();
        while (iterator.hasNext()) {
            UUID uuid = (UUID) iterator.next();
            if (world.hasComponent(uuid, componentClass)) {
                return uuid;
            }
        }
        return null;
    }

    /**
     * Adds an occupant; the tile's own id never changes.
     */
    @Override
    public void addOccupant(UUID uuid) {
        occupants.add(uuid);
    }

    @Override
    public void removeOccupant(UUID uuid) {
        occupants.remove(uuid);
    }

    @Override
    public Iterator components() {
        // Yields occupant ids, not components of the tile itself.
        return occupants.iterator();
    }

    /** Whether the tile's own entity has the given component. */
    @Override
    public boolean hasComponentOf(Class componentClass) {
        // Unlike hasComponent, this never looks at occupants.
        return world.hasComponent(entity, componentClass);
    }

    @Override
    public Component getComponent(Class componentClass) {
        return world.getComponent(entity, componentClass);
    }

    @Override
    public BoundsCmp getTransform() {
        return world.getComponent(entity, BoundsCmp.class);
    }

}
