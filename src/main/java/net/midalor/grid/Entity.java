/*
 * Declares an entity addressed by UUID that records occupant ids, looks up its components by
 * class, and exposes a BoundsCmp through getTransform.
 */
package net.midalor.grid;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.components.BoundsCmp;

public interface Entity {

	UUID getId();

	void addOccupant(UUID id);

	boolean hasComponent(Class<? extends Component> componentClass);

	Iterator<UUID> components();

	UUID getComponentId(Class<? extends Component> componentClass);

	void removeOccupant(UUID id);

	BoundsCmp getTransform();

	boolean hasComponentOf(Class<? extends Component> componentType);

	<T extends Component> T getComponent(Class<T> componentType);

}
