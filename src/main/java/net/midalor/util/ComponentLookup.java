/*
 * Returns the component of the same runtime class stored for the entity, or the given instance as
 * a fallback when the store has none.
 */
package net.midalor.util;

import java.util.UUID;

import net.midalor.engine.ecs.core.Component;
import net.midalor.engine.ecs.store.ComponentStore;

public class ComponentLookup
{
	public static <T extends Component> T resolve(ComponentStore store, UUID entity, T component)
	{
		if (store.hasComponent(entity, component.getClass()))
		{
			return (T) store.getComponent(entity, component.getClass());
		}
		else
		{
			return component;
		}
	}
}
