package net.midalor.grandpatable.groups;

import java.util.LinkedList;
import java.util.List;

import net.midalor.base.AbstractBase;
import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.Entity;

/**
 * Ordered list of nested action queues belonging to an entity.
 */
public class ActionQueue extends AbstractBase implements Component {

	List items;
	private Entity owner;

	public ActionQueue(Entity owner) {
		// Raw list; callers must add only ActionQueue instances for later casts to hold.
		items = new LinkedList();

		this.owner = owner;
	}

	/**
	 * Appends the specified queue to this queue.
	 * 
	 * @param action
	 *            queue to append
	 */
	public void add(ActionQueue action) {
		// Duplicates and null are accepted as given.
		items.add(action);

	}

}
