package net.midalor.engine.ecs.components.cell;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.core.Component;

/**
 * Held by every grid cell: the ids of the entities standing on it, in the order they arrived, and
 * whether the cell can be entered (set from the map's is_passable).
 */
public class Occupancy implements Component {

	/**
	 * Insertion-ordered; adding an id that is already present keeps its first place, and removing
	 * an absent id does nothing.
	 */
	private final Set<UUID> occupants = new LinkedHashSet<UUID>();

	private boolean passable;

	public void add(UUID id) {
		occupants.add(id);
	}

	public void remove(UUID id) {
		occupants.remove(id);
	}

	/**
	 * This is the live set's iterator, so changing the set other than through it while walking
	 * throws ConcurrentModificationException.
	 */
	public Iterator<UUID> iterator() {
		return occupants.iterator();
	}

	public boolean isPassable() {
		return passable;
	}

	public void setPassable(boolean passable) {
		this.passable = passable;
	}
}
