/*
 * Draws one textured mesh per TokenAnimation in each given entity's AnimationMap, all inside a
 * single shader begin/end pair. The shared BladeState is updated for each animation; its tilt
 * becomes the alpha and its bend a Y rotation. The draw position sums the entity position, grid
 * offset, renderer offset, transform position, per-blade lift and blade offset, and only the XZ
 * footprint is scaled.
 */
package net.midalor.grandpatable.render.plant;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.ecs.components.animation.AnimationMap;
import net.midalor.grandpatable.ecs.components.animation.TokenAnimation;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.common.SharedInstances;

public class PlantRenderer {
	/**
	 * Fallback placement for entities without a TransformComponent.
	 */
	private static final Vec3 ORIGIN = new Vec3(0, 0, 0);
	/**
	 * Static, so every PlantRenderer instance shares this scratch vector; it is overwritten for
	 * each blade.
	 */
	private static Vec3 scratch = new Vec3();
	ShaderProgram shader;
	private Matrix4 transform;
	/**
	 * Last texture bound; cleared at the start of each render so the first blade always binds.
	 */
	private Texture lastTexture;
	Level world;

	BladeState blade;

	private Vector3 offset;

	private float scale; // scale of renderer

	private float gridOffsetX, gridOffsetZ;

	public PlantRenderer(final ShaderProgram shader, final Level world) {
		this.world = world;

		this.shader = shader;

		transform = new Matrix4();
		blade = new BladeState(GameRegistry.getInstance().getComponentStore());
		scale = 1f;
		offset = new Vector3();

	}

	public void setScale(final float scale) {
		this.scale = scale;
	}

	public void setOffset(final float x, final float y, final float z) {
		offset.set(x, y, z);
	}

	public void render(final Set plants, final CameraRig camRig, final float seconds) {
		final GameRegistry reg = GameRegistry.getInstance();
		final ComponentStore entities = reg.getComponentStore();

		final Camera cam = camRig.getCamera();

		lastTexture = null;

		shader.begin();
		// set texture unit
		shader.setUniformi("u_diffuse", 0);

		gridOffsetX = TileBounds.getGridOffsetX(world.getGrid());
		gridOffsetZ = TileBounds.getGridOffsetZ(world.getGrid());
		// render a grass-blade per animation

		final float tileSpaceHalf = reg.getGridMetrics().toX(1) * 0.5f;
		// Lift grows by 0.008 per blade across all entities of this call, not per entity, so the
		// third blade drawn sits 0.016 higher than the first.
		float lift = 0f;
		for (final UUID entityId : (Set<UUID>) plants) {
			final AnimationMap bladeAnimations = entities.getComponent(entityId, AnimationMap.class);
			// Rewinds the map's cursor so that every animation is visited from the start on each
			// frame.
			bladeAnimations.rewind();
			while (bladeAnimations.hasNext()) {
				renderBlade(entityId, bladeAnimations.next(), cam, entities, tileSpaceHalf, seconds, lift);
				lift += 0.008f;
			}
		}
		shader.end();
	}

	private void renderBlade(final UUID entityId, final TokenAnimation activeAnim, final Camera cam, final ComponentStore entities, final float tileSpaceHalf,
			final float delta, final float lift) {
		// Must run first, because the fields read below hold the result for this animation only.
		blade.update(entityId, delta, activeAnim);
		Gdx.graphics.getGL20();
		final float tilt = blade.tilt;
		final float bladeScale = blade.scale;
		final float angle = blade.bend;
		final Vector3 xz = blade.offset;

		final PieceComponent piece = ComponentLookup.resolve(entities, entityId, SharedInstances.defaultPiece);

		// An active piece resets the animation and draws nothing; a tilt of zero or below also
		// draws nothing.
		if (piece.isActive()) {
			activeAnim.reset();
		} else if (tilt <= 0f) {
		} else {
			shader.setUniformf("u_color", 1f, 1f, 1f, tilt);

			final PositionCmp myPos = entities.getComponent(entityId, PositionCmp.class);
			final AssetLibrary models = Assets.getInstance().getModels();
			Vec3 petalPlace = ORIGIN;
			if (entities.hasComponent(entityId, TransformComponent.class)) {
				final TransformComponent trans = entities.getComponent(entityId, TransformComponent.class);
				petalPlace = trans.getPosition();
			}
			final ModelAsset model = models.getAsset(activeAnim.getLabel());

			// Culling tests a sphere of radius 5.5 around the entity position, not the final draw
			// position.
			final boolean render = cam.frustum.sphereInFrustum(myPos, 5.5f);
			if (render) {
				scratch.copyFrom(myPos);
				scratch.add(gridOffsetX, 0f, gridOffsetZ);
				scratch.add(offset);
				scratch.add(petalPlace);
				scratch.add(0f, lift, 0f);
				// the offset of the single animation
				scratch.add(xz);

				final Texture newTex = model.getTexture();
				final boolean changeTexture = newTex != lastTexture;
				// Binding only when the texture changes saves binds for consecutive blades that
				// share a model texture.
				if (changeTexture) {
					newTex.bind();
					lastTexture = newTex;
				}

				// Starting from the camera's combined matrix makes u_projView the full
				// projection-view-model matrix.
				transform.set(cam.combined);
				transform.translate(scratch);
				transform.rotate(0, 1, 0, angle);
				// Y keeps a scale of 1; only the footprint is scaled, by half a tile times the
				// animated scale and the renderer's scale.
				transform.scale(tileSpaceHalf * bladeScale * scale, 1f, tileSpaceHalf * bladeScale * scale);

				// reset any previous wind direction
				shader.setAttributef("a_wind", 0f, 0f, 0f, 0f);
				shader.setUniformMatrix("u_projView", transform);
				model.getMesh().render(shader, GL20.GL_TRIANGLES);
			}

		}
	}
}
