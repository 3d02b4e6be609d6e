package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;

/**
 * Three floats, used as a scale or as an RGB tint.
 */
public class Point3 extends Vec3 implements Component {

	/**
	 * The store files this under Point3, not Vec3, so it never collides with PositionCmp or
	 * RotationCmp.
	 */
	public Point3() {
	}

	public Point3(float x, float y, float z) {
		super(x, y, z);
	}
}
