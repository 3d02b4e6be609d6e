/*
 * Checks that the system gives a TransformHolder the movement of its entity's position since the
 * previous update, with the holder wrapping the same PositionCmp that is stored on the entity.
 */
package net.midalor.grandpatable.gate;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.junit.Test;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.transform.TransformHolder;

public class CorrectionSystemTest {

	@Test
	public void holderGetsTheMovementSinceTheLastUpdate() {
		ComponentStore store = new ComponentStore();
		UUID id = store.createEntity();
		PositionCmp position = new PositionCmp(2f, 0f, 1f);
		TransformHolder holder = new TransformHolder(position);
		store.addComponent(id, position);
		store.addComponent(id, holder);
		CorrectionSystem system = new CorrectionSystem(store);

		// Moving x from 2 to 3 with z kept gives a step of 1 and 0.
		position.set(3f, 0f, 1f);
		system.update(0.016f);
		assertEquals(1f, holder.getX(), 0f);
		assertEquals(0f, holder.getZ(), 0f);

		// Nothing moved since the last update, so the step falls back to 0.
		system.update(0.016f);
		assertEquals(0f, holder.getX(), 0f);
	}
}
