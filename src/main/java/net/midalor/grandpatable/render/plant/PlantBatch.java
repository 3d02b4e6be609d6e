/*
 * Draws every entity that has a GateIdComponent through one PlantRenderer, which draws a blade for
 * each animation in that entity's AnimationMap.
 */
package net.midalor.grandpatable.render.plant;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.level.Level;

public class PlantBatch {
	PlantRenderer renderer;

	public PlantBatch(final ShaderProgram shader, final Level world) {
		renderer = new PlantRenderer(shader, world);
		
		// Raises every blade 0.52 on Y, because this offset is added to each draw position.
		renderer.setOffset(0f, 0.52f, 0f	);
	}

	/**
	 * Renders every entity that has a gate id component.
	 * 
	 * @param camRig
	 * @param time
	 */
	public void render(final CameraRig camRig, final float time) {
		final GameRegistry reg = GameRegistry.getInstance();
		final ComponentStore entities = reg.getComponentStore();

		// The set is queried anew each frame, so component changes show on the next render.
		final Set<UUID> sharedEntities = entities.getEntitiesWith(GateIdComponent.class);

		renderer.render(sharedEntities, camRig, time);
	}
}
