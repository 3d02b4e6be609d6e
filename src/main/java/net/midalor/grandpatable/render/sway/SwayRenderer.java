/*
 * Draws one swaying model per entity that has a TokenSide component, all inside one shader
 * begin/end pair. For each entity, SwayState turns the piece's timing into a bend, added as
 * height, and an angle, applied as a rotation about X. The texture switches to the model's first
 * additional texture while the FlagComponent is activated. Entities whose transform Y scale is
 * zero are skipped.
 */
package net.midalor.grandpatable.render.sway;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.flags.FlagComponent;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.common.SharedInstances;

public class SwayRenderer {
	ShaderProgram shader;
	private Matrix4 transform;
	/**
	 * Last texture bound; cleared on each render so the first entity always binds.
	 */
	private Texture texture;
	/**
	 * Reused for every entity and overwritten by copyFrom at the start of renderOne.
	 */
	private Vec3 offset = new Vec3();
	Level world;
	private SwayState sway;

	public SwayRenderer(final ShaderProgram shader, final Level world) {
		this.shader = shader;

		this.world = world;

		transform = new Matrix4();
		sway = new SwayState();

	}

	public void render(final CameraRig camRig, final float delta) {
		final GameRegistry reg = GameRegistry.getInstance();
		final ComponentStore entities = reg.getComponentStore();

		final Camera cam = camRig.getCamera();

		texture = null;

		shader.begin();
		// set texture unit
		shader.setUniformi("u_diffuse", 0);

		final Set<UUID> sharedEntities = entities.getEntitiesWith(TokenSide.class);
		for (final UUID entityId : sharedEntities) {
			renderOne(entityId, cam, entities, delta);
		}
		shader.end();

	}

	private void renderOne(final UUID entityId, final Camera cam, final ComponentStore entities, final float delta) {
		final AssetLibrary matLib = Assets.getInstance().getModels();
		final GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();

		final PositionCmp myPos = entities.getComponent(entityId, PositionCmp.class);

		final ModelCmp model = entities.getComponent(entityId, ModelCmp.class);
		final FlagComponent flagged = entities.getComponent(entityId, FlagComponent.class);

		// Falls back to the shared default scale when the entity has no such component.
		final Point3 dim = ComponentLookup.resolve(entities, entityId, SharedInstances.defaultScale);
		final TransformComponent trans = entities.getComponent(entityId, TransformComponent.class);
		final Vec3 pos = trans.getPosition();
		final Vec3 scale = trans.getScale();

		final int maxSpaceSide = 1;
		// World width of one tile; X and Z scale are dim times this, so a dim of 0.5 gives half a
		// tile.
		final float maxSpacePiece = metrics.toX(maxSpaceSide);

		// Offset sums the entity position, a 0.04 lift, the transform position and the grid
		// origin.
		offset.copyFrom(myPos);
		offset.add(0f, 0.04f, 0f);
		offset.add(pos);
		offset.add(TileBounds.getGridOffsetX(world.getGrid()), 0f, TileBounds.getGridOffsetZ(world.getGrid()));
		// nothing is drawn while the vertical scale is zero
		if (scale.getY() != 0) {
			// Must run before the getters, which return values for this entity only.
			sway.update(entityId, cam, delta);
			final float bend = sway.getBend();
			final float angle = sway.getAngle();

			// With bend 0, the model sits 0.06 higher than the summed position, from 0.04 above
			// plus 0.02 here.
			offset.add(0f, bend + 0.02f, 0f);
			ModelAsset mesh = matLib.getAsset(model.getModelName());
			boolean render = true;
			// Culling uses a sphere of radius 5.5 at the entity position.
			render &= cam.frustum.sphereInFrustum(myPos, 5.5f);
			if (render) {
				final Texture newTex;
				if (flagged.isActivated()) {
					newTex = mesh.getAdditionalTexture(0);
				} else {
					newTex = mesh.getTexture();
				}
				final boolean changeTexture = newTex != texture;
				if (changeTexture) {
					newTex.bind();
					texture = newTex;
				}
				transform.set(cam.combined);
				transform.translate(offset);
				// The angle is in degrees about the X axis.
				transform.rotate(1, 0, 0, angle);

				// Y scale combines dim with the transform's Y scale, while the transform's X and Z
				// scale are not applied.
				transform.scale(dim.getX() * maxSpacePiece, dim.getY() * scale.getY(), dim.getZ() * maxSpacePiece);

				// reset any previous wind direction
				shader.setAttributef("a_wind", 0f, 0f, 0f, 0f);
				shader.setUniformMatrix("u_projView", transform);
				mesh.getMesh().render(shader, GL20.GL_TRIANGLES);
			}
		}
	}
}
