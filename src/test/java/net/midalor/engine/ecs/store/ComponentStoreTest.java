/*
 * Checks how ComponentStore files components per entity. A lookup of a missing component answers
 * null, and hasComponent answers false, even for a null id. Each entity keeps one component per
 * exact class. Removal goes by the component's class. Queries by class return the store's own id
 * instances until clear empties them.
 */
package net.midalor.engine.ecs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.UUID;

import org.junit.Test;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.MarkerComponent;

public class ComponentStoreTest {

	/**
	 * A subclass with no state of its own, used to show that components are keyed by their exact
	 * runtime class rather than by type hierarchy.
	 */
	static class SubBounds extends BoundsCmp {
		SubBounds() {
			super(0, 0, 0);
		}
	}

	@Test
	public void absentComponentAnswersNull() {
		ComponentStore store = new ComponentStore();
		UUID id = store.createEntity();
		store.addComponent(id, new MarkerComponent());

		assertNull(store.getComponent(id, BoundsCmp.class));
		// A freshly created entity with no components also answers null rather than failing.
		assertNull(store.getComponent(store.createEntity(), MarkerComponent.class));
		assertFalse(store.hasComponent(id, BoundsCmp.class));
		assertFalse(store.hasComponent(null, MarkerComponent.class));
	}

	@Test
	public void addComponentReplacesByExactClass() {
		ComponentStore store = new ComponentStore();
		UUID id = store.createEntity();
		BoundsCmp first = new BoundsCmp(1, 0, 1);
		BoundsCmp second = new BoundsCmp(2, 0, 2);
		store.addComponent(id, first);
		store.addComponent(id, second);
		assertSame(second, store.getComponent(id, BoundsCmp.class));

		// A subclass is filed under its own class and leaves the BoundsCmp in place.
		SubBounds sub = new SubBounds();
		store.addComponent(id, sub);
		assertSame(second, store.getComponent(id, BoundsCmp.class));
		assertSame(sub, store.getComponent(id, SubBounds.class));

		// A new, different BoundsCmp instance still removes the stored one, so removal matches on
		// class, not on identity.
		store.removeComponent(id, new BoundsCmp(0, 0, 0));
		assertFalse(store.hasComponent(id, BoundsCmp.class));
	}

	@Test
	public void queryReturnsTheIdsHoldingTheClass() {
		ComponentStore store = new ComponentStore();
		UUID a = store.createEntity();
		UUID b = store.createEntity();
		UUID c = store.createEntity();
		store.addComponent(a, new MarkerComponent());
		store.addComponent(b, new BoundsCmp(0, 0, 0));
		store.addComponent(c, new MarkerComponent());

		Set<UUID> ids = store.getEntitiesWith(MarkerComponent.class);
		assertEquals(2, ids.size());
		assertTrue(ids.contains(a) && ids.contains(c));
		for (UUID id : ids) {
			// Callers compare ids by reference, so the store must hand back its own instances.
			assertTrue(id == a || id == c);
		}
		// No entity in this store holds a SubBounds, so the query answers an empty set rather than
		// null.
		assertTrue(store.getEntitiesWith(SubBounds.class).isEmpty());

		store.clear();
		assertTrue(store.getEntitiesWith(MarkerComponent.class).isEmpty());
	}
}
