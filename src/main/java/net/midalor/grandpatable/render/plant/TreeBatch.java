/*
 * Draws every entity that has a TokenSide component through a PlantRenderer set to double
 * footprint scale and a 0.07 lift on Y.
 */
package net.midalor.grandpatable.render.plant;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;

public class TreeBatch {
	PlantRenderer renderer;
	
	/**
	 * Used only to seed the renderer's offset.
	 */
	private Vec3 offset =  new Vec3(0, 0.07f, 0);
	
	public TreeBatch(final ShaderProgram shader, final Level world) {
		renderer = new PlantRenderer(shader, world);
		
	    // Scale 2 makes a blade with animated scale 1 span a full tile, since the footprint is
	    // half a tile times both scales.
	    renderer.setScale(2);
		
		renderer.setOffset( offset.x,  offset.y,  offset.z);
	}

	/**
	 * Renders every entity that has a token side component.
	 * 
	 * @param camRig
	 * @param time
	 */
	public void render(final CameraRig camRig, final float time) {
		final GameRegistry reg = GameRegistry.getInstance();
		final ComponentStore entities = reg.getComponentStore();

		final Set<UUID> sharedEntities = entities.getEntitiesWith(TokenSide.class);
		
		renderer.render(sharedEntities, camRig, time);
	}
}
