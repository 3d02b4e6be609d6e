/*
 * For each entity the base system selects by TransformHolder, stores in the holder the difference
 * between the entity's PositionCmp and the vector the holder remembered on the previous update. It
 * then replaces that remembered vector with the current position, so the next frame measures from
 * here.
 */
package net.midalor.grandpatable.gate;

import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.transform.TransformHolder;

public class CorrectionSystem extends EntitySystem {

    /**
     * Scratch vector shared by every entity this system visits, so its value only has meaning
     * inside one update call.
     */
    Vec3 offset = new Vec3();

    public CorrectionSystem(ComponentStore componentStore) {
        super(componentStore, TransformHolder.class);
    }

    @Override
    public void update(UUID id, float dt) {
        TransformHolder holder = getComponent(id, TransformHolder.class);
        PositionCmp position = getComponent(id, PositionCmp.class);
        Vec3 transform = holder.getTransform();
        // Copies first so the subtraction works on the scratch vector and leaves the position
        // component unchanged; for a stored (1,0,0) and a position (3,0,0), the holder gets
        // (2,0,0).
        offset.copyFrom(position);

        // holder keeps the movement since the last update, then the current position is remembered
        holder.set(offset.sub(transform));
        transform.copyFrom(position);
    }


}
