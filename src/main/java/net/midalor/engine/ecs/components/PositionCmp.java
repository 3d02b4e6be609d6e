package net.midalor.engine.ecs.components;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;

/**
 * World position of an entity; y is the height.
 */
public class PositionCmp extends Vec3 implements Component {

	/**
	 * Filed under PositionCmp, so it is looked up apart from RotationCmp and Point3 even though
	 * all three extend Vec3.
	 */
	public PositionCmp(float x, float y, float z) {
		super(x, y, z);
	}

	public PositionCmp(Vec3 source) {
		super(source);
	}

	public float getHeight() {
		return y;
	}
}
