/*
 * Draws one model for each entity that carries a LabelHolder, using the label text as the model
 * name and the entity's bounds cell as its position. render opens the shader and resets the
 * texture cache. renderEntity sets the per-entity opacity, places the model with the same grid
 * offsets TileRenderer uses and issues the draw. Before extendBy, the opacity value grows toward
 * the (width, depth) corner of the grid.
 */
package net.midalor.grandpatable.render.wind2;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.math2.Vec3;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.ecs.components.label.LabelHolder;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;

public class WindRenderer {

	ShaderProgram shader;

	Level level;
	private Matrix4 transform;

	private Texture lastTexture;
	private Vec3 offset = new Vec3();

	public WindRenderer(ShaderProgram shader, Level level) {
		this.shader = shader;
		this.level = level;
		this.transform = new Matrix4();

	}

	public void render(CameraRig rig, float delta) {

		lastTexture = null;

		shader.begin();
		shader.setUniformi("u_diffuse", 0);

		ComponentStore store = GameRegistry.getInstance().getComponentStore();

		Set<UUID> markers = store.getEntitiesWith(LabelHolder.class);

		for (UUID marker : markers) {
			renderEntity(marker, rig.getCamera(), delta);
		}

		shader.end();
	}

	private void renderEntity(UUID entityId, Camera camera, float delta) {
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		AssetLibrary assets = Assets.getInstance().getModels();

		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();

		LabelHolder labelHolder = store.getComponent(entityId,
				LabelHolder.class);

		BoundsCmp bounds = store.getComponent(entityId,
				BoundsCmp.class);

		float opacity = getDistanceOpacity(bounds);

		shader.setUniformf("u_color", 1f, 1f, 1f, opacity);

		// Bounds are in cells and are converted to world units. The 0.024 added below equals the
		// largest lift TileRenderer can apply (0.016 plus 0.008).
		offset.setX(metrics.toX(bounds.getX()));
		offset.setY(0f);
		offset.setZ(metrics.toZ(bounds.getZ()));

		// The grid offsets are recomputed for every entity, and each computation scans the grid
		// edges again.
		offset.add(TileBounds.getGridOffsetX(level.getGrid()), 0.0240f,
				TileBounds.getGridOffsetZ(level.getGrid()));

		String resource = labelHolder.getText();
		
		// An empty label draws nothing and skips the asset lookup.
		if("".equals(resource)) {
			return;
		}
		
		ModelAsset model = assets.getAsset(resource);
		float zoom = metrics.toX(1);

		// This compares against the texture reference last bound in this frame.
		if (lastTexture != model.getTexture()) {
			lastTexture = model.getTexture();
			model.getTexture().bind();
		}

		transform.set(camera.combined);
		transform.translate(offset);
		// Unlike TileRenderer, there is no rotation or frustum culling here; only X and Z are
		// scaled by the cell width.
		transform.scale(zoom, 1, zoom);

		shader.setAttributef("a_wind", 0.0f, 0.0f, 0.0f, 0.0f);

		shader.setUniformMatrix("u_projView", transform);
		model.getMesh().render(shader, GL20.GL_TRIANGLES);
	}

	/**
	 * The ratio is the normalised distance from the far corner. MathUtil.min keeps it at most 1, so
	 * val comes out between 0 and 1 before extendBy maps it.
	 */
	private float getDistanceOpacity(BoundsCmp bounds) {
		int w = level.getGrid().getWidth();
		int h = level.getGrid().getDepth();

		float val = 1f - MathUtil.min(
				((float) w - bounds.getX() + h - bounds.getZ()) / (w + h), 1);
		
		// Traced on a 10 by 10 grid: bounds (0, 0) give 1 - 20/20 = 0, (5, 5) give 0.5 and (10,
		// 10) give 1, before extendBy maps the value using 0.5 and 1.1.
		val = MathUtil.extendBy(0.5f, 1.1f, val);
		return val;
	}
}
