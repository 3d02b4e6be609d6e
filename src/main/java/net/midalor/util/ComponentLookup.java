package net.midalor.util;

import java.util.UUID;

import net.midalor.core.entity.component.Component;
import net.midalor.core.entity.component.ComponentStore;

public class ComponentLookup
{
	/**
	 * Returns the stored component of the same class if the entity has one, otherwise the given
	 * component as a fallback.
	 */
	public static Component resolve(ComponentStore store, UUID entity, Component component)
	{
		if (store.has(entity, component.getClass()))
		{
			return store.get(entity, component.getClass());
		}
		else
		{
			return component;
		}
	}
}
