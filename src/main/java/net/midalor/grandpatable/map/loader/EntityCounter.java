/*
 * Counts the pieces in the component store by colour. countOf reflects the store only after
 * recount runs, since counts change nowhere else; a colour with no pieces reads as 0.
 */
package net.midalor.grandpatable.map.loader;

import com.badlogic.gdx.utils.ObjectIntMap;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.pieces.PieceColour;
import net.midalor.grandpatable.pieces.PieceComponent;

class EntityCounter {
	private TileAction listener;
	private ComponentStore world;
	private ObjectIntMap<PieceColour> counts;

	public EntityCounter(ComponentStore _world) {
		world = _world;
		listener = createListener();
		counts = new ObjectIntMap<PieceColour>();
	}

	private TileAction createListener() {
		return new EmptyListener(this);
	}

	int countOf(PieceColour _colour) {
		return counts.get(_colour, 0);
	}

	void recount() {
		// Clearing first stops counts from adding up across recounts; each entity with a
		// PieceComponent then adds one to its colour.
		counts.clear();
		for (UUID entity : world.getEntitiesWith(PieceComponent.class)) {
			PieceComponent pc = world.getComponent(entity, PieceComponent.class);
			increment(pc.getColour());
		}
	}

	private void increment(PieceColour _colour) {
		int amount = counts.get(_colour, 0);
		counts.put(_colour, amount + 1);
	}

}
