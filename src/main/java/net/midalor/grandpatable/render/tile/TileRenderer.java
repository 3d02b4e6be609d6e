/*
 * Draws, each frame, every marked entity that has a model, except floor tiles, as a textured mesh
 * in one shader pass. render lifts and offsets the position, handles teleport fading and direction
 * sticks, then hands off to renderModel. renderModel culls, builds the model-view-projection
 * matrix and binds a texture only when it changes. The offset field is shared scratch state:
 * render fills it and renderStick and renderModel read it, so a stick and its host model are drawn
 * at the same point. The fade field carries the teleport opacity from frame to frame.
 */
package net.midalor.grandpatable.render.tile;

import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.RotationCmp;
import net.midalor.engine.ecs.components.MarkerComponent;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.math2.Vec3;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.ecs.components.direction.DirectionHolder;
import net.midalor.grandpatable.flags.ActiveTag;
import net.midalor.grandpatable.tile.light.LightLink;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.items.GameScreen;

public class TileRenderer {
	Texture lastTexture;
	Vec3 offset = new Vec3();
	float fade = 0;
	
	GameScreen gameState;
	ShaderProgram shader;
	
	Level level;
	private Matrix4 transform;

	public TileRenderer(ShaderProgram shader, Level level,GameScreen gameState) {
	
		this.gameState = gameState;
		this.shader = shader;
		transform = new Matrix4();
		this.level = level;
	}

	public void render(CameraRig rig, float delta) {
		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();

		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		Set<UUID> entities = store.getEntitiesWith(MarkerComponent.class);
		
		Camera camera = rig.getCamera();
		float zoom = metrics.toX(1);
		shader.begin();
		shader.setUniformi("u_diffuse", 0);
		// Cleared each frame so the first model drawn in the frame always binds its texture.
		lastTexture = null;
		// Computed once per frame; each call scans the grid's edge cells again.
		float offsetX = TileBounds.getGridOffsetX(level.getGrid());
		float offsetZ = TileBounds.getGridOffsetZ(level.getGrid());
		
		
		for (UUID id : entities) {

			if (!store.hasComponent(id, ModelCmp.class)) {
				continue;
			}
			// Active and lit entities are drawn slightly raised.
			float lift = 0;
			if (store.hasComponent(id, ActiveTag.class) || store.hasComponent(id, LightLink.class)) {
				lift = 1;
			}
			lift *= 0.016f;

			ModelCmp modelCmp = store.getComponent(id, ModelCmp.class);
			String name = modelCmp.getModelName();
			
			if(isTile(name)) {
				continue;
			}
			
			PositionCmp position = store.getComponent(id, PositionCmp.class);
			RotationCmp rotationCmp = store.getComponent(id, RotationCmp.class);

			offset.copyFrom(position);
			// Grid-centring offset from TileBounds: the x offset goes on x and the z offset
			// on z.
			offset.add(offsetX, lift, offsetZ);
			
			
			boolean blend = false;
			float fadeValue = 1f;

			if (isTeleport(name)) {
				fadeValue = currentFade();
				blend = fadeValue < 1f && fadeValue > 0;

				// Fully faded teleports are skipped. This covers state 301, and also the frames
				// before fade is first set, because the field starts at 0.
				if (fadeValue == 0) {
					continue;
				}
			}

			

			boolean light = store.hasComponent(id, LightLink.class);
			boolean stick = isStick(name);

			boolean rotated = store.hasComponent(id, DirectionHolder.class);

			// Entities with a direction are always blended, at fadeValue 1 unless they are also
			// teleports.
			blend = blend || rotated;

			if (blend) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				shader.setUniformf("u_color", 1, 1, 1, fadeValue);
			}

			
			
			if (rotated) {
				// This raise stays in offset, so both the stick and the entity's own model are
				// drawn 0.008 higher.
				offset.add(0, 0.008f, 0);
				renderStick(store, id, camera, zoom);
			}

			// Stick entities are drawn only through renderStick, and only when they carry a
			// direction.
			if (!stick) {
				renderModel(modelCmp.getModelName(), camera, offset, zoom, rotationCmp.getAngle());
			}

			if (blend) {
				Gdx.gl.glDisable(GL20.GL_BLEND);
			}
		}
		shader.end();
	}

	private void renderStick(ComponentStore store, UUID id, Camera camera, float zoom) {
		DirectionHolder direction = store.getComponent(id, DirectionHolder.class);
		String stickName = "stick-n";
		switch (direction.getDirection()) {
		case NORTH:
			break;
		
		case SOUTH:
			
			stickName = "stick-s";
			break;
		case EAST:
			
			stickName = "stick-e";
			break;
		case WEST:
			
			stickName = "stick-w";
			break;

		default:
			// Any other direction value draws no stick, but the caller still draws the model.
			return;
		}
		
		renderModel(stickName, camera, offset, zoom, 0);
	}

	private void renderModel(String name, Camera camera, Vec3 pos, float zoom, float angle) {
		AssetLibrary assets = Assets.getInstance().getModels();
		shader.setUniformi("u_diffuse", 0);
		
		if(isTile(name)) {
			return;
		}
		
		// Both callers pass the offset field itself, so this copy leaves it unchanged.
		offset.copyFrom(pos);
		ModelAsset model = assets.getAsset(name);

		Texture currentTexture = model.getTexture();
		
		// The model is culled when a sphere with a radius of twice the cell width, centred on the
		// position, lies outside the view frustum.
		if(!camera.frustum.sphereInFrustum(pos,2*zoom)) {
			return;
		}
		

		// The matrix is projection-view times a translation, then a rotation about Y by angle in
		// degrees, then a scale by the cell width on X and Z only, so model heights stay unscaled.
		transform.set(camera.combined);
		transform.translate(offset);
		transform.rotate(0, 1, 0, angle);
		transform.scale(zoom, 1, zoom);
		shader.setUniformMatrix("u_projView", transform);

		// This compares references: binds are skipped while consecutive models share a Texture
		// instance.
		if (lastTexture != currentTexture) {
			currentTexture.bind();
			lastTexture = currentTexture;
		}

		model.getMesh().render(shader, GL20.GL_TRIANGLES);

	}

	// Teleports fade out during phases 1 and 102 and fade back in during gameplay.
	private float currentFade() {

		// State 301 hides teleports without changing fade, so the stored value is used again
		// afterwards.
		if(gameState.getState()==301) {
			return 0;
		}
		
		float elapsed = gameState.getElapsed();
		
		if (gameState.getState() == 1 ||gameState.getState()==102) {
			fade = Interpolator.interpolate(1, 0, elapsed, 1,
					Quad.INOUT);
		}
		// Once fade reaches exactly 1, this branch stops recomputing it, so it holds at 1.
		if (gameState.isGameplayState() && fade != 1) {
			fade = Interpolator.interpolate(0, 1, elapsed, 1,
					Quad.INOUT);
		}
		
		
		return fade;
	}

	private boolean isTeleport(String name) {
		return name.equals("teleport-e") || name.equals("teleport-e-2");
	}
	
	private boolean isTile(String name) {
		return name.equals("tile") || name.equals("tile-hook");
	}

	private boolean isStick(String name) {
		return name.equals("stick-n") || name.equals("stick-s") || name.equals("stick-e") || name.equals("stick-w");
	}
	
	
}
