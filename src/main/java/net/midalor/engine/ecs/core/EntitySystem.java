/*
 * A base for per-entity systems: update(delta) asks the store for the ids holding the family class
 * and calls update(id, delta) on each, in the order they got that component. The helpers pass
 * straight through to the same store.
 */
package net.midalor.engine.ecs.core;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;

/**
 * Runs the per-entity hook, each frame, for every entity holding the family component.
 */
public abstract class EntitySystem implements GameSystem {

	protected ComponentStore store;

	private Class<? extends Component> family;

	public EntitySystem(ComponentStore store, Class<? extends Component> family) {
		this.store = store;
		this.family = family;
	}

	@Override
	public void update(float delta) {
		// getEntitiesWith hands back a copy, so the hook may add or remove components, even the
		// family one, without disturbing this loop.
		for (UUID id : store.getEntitiesWith(family)) {
			update(id, delta);
		}
	}

	public abstract void update(UUID id, float delta);

	public <T extends Component> T getComponent(UUID id, Class<T> type) {
		return store.getComponent(id, type);
	}

	public boolean hasComponent(UUID id, Class<? extends Component> type) {
		return store.hasComponent(id, type);
	}

	public Set<UUID> getEntitiesWith(Class<? extends Component> type) {
		return store.getEntitiesWith(type);
	}
}
