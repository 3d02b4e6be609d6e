/*
 * Draws one stone model for each entity that has a LightButton component, all within one shader
 * pass per frame. Each stone's alpha comes from its height, and stones that are fully faded or
 * outside the frustum are skipped. The model is chosen from the button character and from whether
 * a PendingLight component is present. The last bound texture is remembered across stones within a
 * frame, so consecutive stones that share a texture bind it once.
 */
package net.midalor.grandpatable.render.stone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SharedInstances;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.tile.light.LightButton;
import net.midalor.grandpatable.tile.light.PendingLight;
import net.midalor.math.MathUtil;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;

public class StoneRenderer {

	ShaderProgram shader;
	Level world;
		
	private Matrix4 transform;	
	private Vec3 offset = new Vec3();
	/**
	 * Texture bound most recently in this frame; render clears it first, so the first stone always
	 * binds its own texture.
	 */
	private Texture boundTexture;
		
	public StoneRenderer(ShaderProgram program, Level world) {
		this.shader = program;
		this.world = world;
				
		this.transform = new Matrix4();		
	}	
		
	public void render(CameraRig cameraRig, float dt) {
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		Camera camera = cameraRig.getCamera();
		
		boundTexture = null;
						
		shader.begin();
		
		shader.setUniformi("u_diffuse", 0);
		
		Set<UUID> tiles = store.getEntitiesWith(LightButton.class);
		for(UUID id: tiles) {
			renderStone(id, camera, store, dt);
		}		
		
		shader.end();		
	}
	
	private void renderStone(UUID id, Camera camera, ComponentStore store, float dt) {
		GL20 gl = Gdx.gl20;
		AssetLibrary models = Assets.getInstance().getModels();
		GridMetrics grid = GameRegistry.getInstance().getGridMetrics();		
		
		LightButton button = store.getComponent(id, LightButton.class);
		boolean cage = store.hasComponent(id, PendingLight.class);
		PositionCmp position = store.getComponent(id, PositionCmp.class);
		Point3 scale = ComponentLookup.resolve(store, id, SharedInstances.defaultScale);
		
		// fades the stone out as its height drops from 0 to -0.484
		float alpha = MathUtil.ratio(0.0f, -0.484f, position.getHeight());
		shader.setUniformf("u_color", 1.0f, 1.0f, 1.0f, alpha);
		
		// A stone whose alpha is exactly 0 stops here, before its model is looked up or culled.
		if (alpha == 0.0f) {
			return;
		}
		
		// Example: a cage stone with button '3' uses "cage-stone-3", and a stone without
		// PendingLight uses "gate-stone-3".
		ModelAsset stone = models.getAsset(stoneTextureName(cage, button.getButton()));

		// Culls with a sphere of radius 5.5 around the stone's position.
		if(!camera.frustum.sphereInFrustum(position, 5.5f)) return;
				
		// Blending is switched on for each drawn stone so its alpha applies, and switched off
		// again after its mesh.
		gl.glEnable(GL20.GL_BLEND);
		
		// grid.toX(1) serves as the width of one cell when scaling the mesh.
		float cellWidth = grid.toX(1);
				
		Texture texture = stone.getTexture();
		if(texture != boundTexture) {
			texture.bind();
			boundTexture = texture;
		}				
				
		// The transform is camera.combined, translated to the position plus the grid offsets, then
		// scaled on x and z by cell width times the entity's scale; the y scale stays 1.
		transform.set(camera.combined);
		offset.copyFrom(position);
		offset.add(TileBounds.getGridOffsetX(world.getGrid()), 0.0f, TileBounds.getGridOffsetZ(world.getGrid()));
		transform.translate(offset);
		transform.scale(cellWidth * scale.getX(), 1.0f, cellWidth * scale.getZ());
		
		// The a_wind attribute is set to zero for every stone.
		shader.setAttributef("a_wind", 0.0f, 0.0f, 0.0f, 0.0f);
		shader.setUniformMatrix("u_projView", transform);
		
		stone.getMesh().render(shader, GL20.GL_TRIANGLES);
		
		gl.glDisable(GL20.GL_BLEND);
		
	}
	
	/**
	 * Only the characters '0' to '5' map to a name; any other button character, cage or not,
	 * yields the empty string.
	 */
	private String stoneTextureName(boolean cage, char button) {
		if (cage) {
			if (button == '0') {
				return "cage-stone-0";
				
			} else if (button == '1') {
				return "cage-stone-1";
				
			} else if (button == '2') {
				return "cage-stone-2";
			
			} else if (button == '3') {
				return "cage-stone-3";
				
			} else if (button == '4') {
				return "cage-stone-4";
				
			} else if (button == '5') {
				return "cage-stone-5";
			}		
		} else {
			if (button == '0') {
				return "gate-stone-0";
				
			} else if (button == '1') {
				return "gate-stone-1";
				
			} else if (button == '2') {
				return "gate-stone-2";
			
			} else if (button == '3') {
				return "gate-stone-3";
				
			} else if (button == '4') {
				return "gate-stone-4";
				
			} else if (button == '5') {
				return "gate-stone-5";
			}			
		}
		
		return "";		
	}
	
}
