/*
 * Float value component whose copy is a field-by-field clone.
 */
package net.midalor.grandpatable.timing;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

/**
 * Component holding a single float value.
 */
public class ValueComponent implements Cloneable, Component, Copyable {

	float value;

	public float getValue() {
		return value;
	}

	@Override
	public Object copy() throws CloneNotSupportedException {
		// Works because the class implements Cloneable.
		return super.clone();
	}

}
