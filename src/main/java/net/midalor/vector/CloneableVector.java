/*
 * A Vec3 that starts at the origin, can serve as a component, and copies itself through
 * super.clone(), which implementing Cloneable permits.
 */
package net.midalor.vector;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;
import net.midalor.util.Copyable;

public class CloneableVector extends Vec3 implements Cloneable, Component, Copyable {

	@Override
	public Object copy() throws CloneNotSupportedException {
		return duplicate();
	}

	public CloneableVector() {
		super(0, 0, 0);
	}

	public CloneableVector duplicate() throws CloneNotSupportedException
	{
		return (CloneableVector) super.clone();
	}
}
