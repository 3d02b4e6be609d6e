package net.midalor.engine.ecs.store;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.core.Component;

/**
 * Entities are bare UUIDs; each holds at most one component per exact class. Lookups hand back the
 * same UUID instances the store created, since callers compare ids by reference.
 */
public class ComponentStore {

	private final Map<Class<? extends Component>, Map<UUID, Component>> components = new HashMap<Class<? extends Component>, Map<UUID, Component>>();

	public UUID createEntity() {
		// This only mints an id; the entity shows up in getEntitiesWith only once it holds a
		// component.
		return UUID.randomUUID();
	}

	/**
	 * Replaces a component of the same exact class that the entity already holds.
	 */
	public void addComponent(UUID entity, Component component) {
		// Keyed by the runtime class, so a PositionCmp is never found by asking for Vec3.
		Map<UUID, Component> family = components.get(component.getClass());
		if (family == null) {
			family = new LinkedHashMap<UUID, Component>();
			components.put(component.getClass(), family);
		}
		// Replacing a component keeps the entity's place in that class's iteration order.
		family.put(entity, component);
	}

	/**
	 * Null when the entity has no component of that class.
	 */
	public <T extends Component> T getComponent(UUID entity, Class<T> type) {
		Map<UUID, Component> family = components.get(type);
		// type.cast(null) returns null, so an entity missing from the family also gives null.
		return family == null ? null : type.cast(family.get(entity));
	}

	public boolean hasComponent(UUID entity, Class<? extends Component> type) {
		Map<UUID, Component> family = components.get(type);
		return family != null && family.containsKey(entity);
	}

	/**
	 * Removes the entity's component of the given component's class.
	 */
	public void removeComponent(UUID entity, Component component) {
		Map<UUID, Component> family = components.get(component.getClass());
		if (family != null) {
			family.remove(entity);
		}
	}

	/**
	 * A copy of the ids holding the class, in the order they got it, so callers may change the
	 * store while they walk it.
	 */
	public Set<UUID> getEntitiesWith(Class<? extends Component> type) {
		Map<UUID, Component> family = components.get(type);
		// The empty set for an unknown class is immutable; only the copy may be changed by the
		// caller.
		return family == null ? Collections.<UUID>emptySet() : new LinkedHashSet<UUID>(family.keySet());
	}

	public void clear() {
		components.clear();
	}
}
