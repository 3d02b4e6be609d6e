package net.midalor.grid;

import java.util.Iterator;
import java.util.UUID;

import net.midalor.engine.entity.core.Component;
import net.midalor.engine.entity.data.BoundsCmp;

/**
 * Component lookups go by component class.
 */
public interface Entity {

	UUID getId();

	void setId(UUID id);

	boolean hasComponent(Class<? extends Component> componentClass);

	Iterator<Component> components();

	UUID getComponentId(Class<? extends Component> componentClass);

	void setComponentId(UUID id);

	BoundsCmp getTransform();

	boolean hasComponentOf(Class<? extends Component> componentType);

	Component getComponent(Class<? extends Component> componentType);

}
