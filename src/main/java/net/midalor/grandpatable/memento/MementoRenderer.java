/*
 * Draws each unlocked memento mesh, but only on frames where the level's camera path is moving.
 * Each model is placed at the camera path position plus the level's offset and spun about the Y
 * axis by its progress value. When GameApp.isMusicMuted is set, every memento uses the
 * "pirate-mem" asset instead of its own key.
 */
package net.midalor.grandpatable.memento;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Iterator;

import net.midalor.asset.AssetLibrary;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.level.camera.CameraPath;

public class MementoRenderer {

	ShaderProgram shader;
	/**
	 * offset and matrix are scratch objects reused for each level to avoid allocating per frame.
	 */
	Vec3 offset;
	private Matrix4 matrix;
	/**
	 * Last bound texture, so that consecutive levels sharing a texture skip the bind.
	 */
	private Texture currentTexture;

	public MementoRenderer(ShaderProgram shader) {
		this.offset = new Vec3();
		this.shader = shader;
		this.matrix = new Matrix4();

	}

	public void render(Camera camera, float deltaTime, Level level) {
		// Get memento manager
		MementoManager manager = GameRegistry.getInstance().getMementoManager();
		// get models
		AssetLibrary models = Assets.getInstance().getModels();

		// get current pos
		CameraPath cameraPath = level.getCameraPath();
		Vec3 pos = cameraPath.getPosition();

		if (!cameraPath.isMoving())
			return;
		// Reset every frame so the first level drawn always binds its texture.
		clearTexture();

		// Set common parameters
		shader.begin();
		shader.setUniformi("u_diffuse", 0);

		// iterate unlocked mementos
		Iterator iter = manager.iterateLevels();
		while (iter.hasNext()) {
			MementoLevel ml = (MementoLevel)iter.next();
			if (!ml.isUnlocked())
				continue;

			renderLevel(camera, ml, models, pos);
		}
		shader.end();
	}

	private void renderLevel(Camera camera, MementoLevel ml, AssetLibrary models, Vec3 pos) {
		Texture texture = getTexture(ml, models);
		Mesh mesh = getMesh(ml, models);
		Vec3 vec = ml.getPosition();
		float angle = ml.getProgress();

		// Same sum as the hit test in MementoController, so drawn and touchable positions match.
		offset.copyFrom(pos);
		offset.add(vec);

		shader.begin();
		shader.setUniformi("u_diffuse", 0);
		if (texture != currentTexture) {
			texture.bind();
			currentTexture = texture;
		}
		// Matrix
		matrix.set(camera.combined);
		// The product is projView × translate × rotate, so the model turns about its own origin
		// before it is moved. Matrix4.rotate takes the angle in degrees.
		matrix.translate(offset);
		matrix.rotate(0,1,0,angle);

		// Render
		shader.setUniformMatrix("u_projView", matrix);
		mesh.render(shader, GL20.GL_TRIANGLES);
		shader.end();
	}

	private Texture getTexture(MementoLevel ml, AssetLibrary aman) {
		return aman.getAsset(GameApp.isMusicMuted ? "pirate-mem" : ml.getKey()).getTexture();
	}

	private Mesh getMesh(MementoLevel ml, AssetLibrary aman) {
		return aman.getAsset(GameApp.isMusicMuted ? "pirate-mem" : ml.getKey()).getMesh();
	}

	private void clearTexture() {
		currentTexture = null;
	}
}
