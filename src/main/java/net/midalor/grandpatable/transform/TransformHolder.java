/*
 * Vec3 component whose own coordinates hold a per-update offset, while a separate inner vector
 * holds the last recorded position.
 */
package net.midalor.grandpatable.transform;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;

public class TransformHolder extends Vec3 implements Component {

    /**
     * Filled by copying in the constructor, so later changes to the argument do not affect it.
     */
    Vec3 transform = new Vec3();

    public TransformHolder(Vec3 transform) {
        this.transform.copyFrom(transform);
    }

    public Vec3 getTransform() {
        return transform;
    }


}
