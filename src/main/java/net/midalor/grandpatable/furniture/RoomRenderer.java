/*
 * Draws the fixed room scenery, each part at a hand-placed offset from a base point at the grid
 * origin. The parts are the table, chest, cup, carpet, radio, windows, splash, two cogs and the
 * scaled block pair. Each frame, render eases the chest angle toward a target chosen by the camera
 * view, starts the splash tween and screen change once, spins the cogs, and then hands off to
 * BlockRenderer, which calls back into renderModel. renderModel is the single draw path: it culls,
 * binds and issues one draw inside its own shader begin/end.
 */
package net.midalor.grandpatable.furniture;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import net.midalor.camera2.CameraRig;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.scene.GameScreen;
import net.midalor.util.Progress;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.tilt.CameraView;
import net.midalor.grandpatable.level.Level;

public class RoomRenderer {
  /**
   * Reset at the start of render and shared by every renderModel call in the frame,
   * BlockRenderer's included, so a repeated texture is bound once.
   */
  private Texture lastTexture;
  private Vec3 basePosition;
  Vec3 position = new Vec3();
  float cogAngle = 0;
  /**
   * True until the intro tween has been started, then cleared so the tween starts only once.
   */
  boolean introPlayed = true;
  Progress splashAngle = new Progress(0);
  private Vec3 worldPosition = new Vec3();
  private Matrix4 transform = new Matrix4();
  private ShaderProgram shader;
  Level gameState;
  /**
   * Chest's current Y rotation in degrees, eased toward its target on each frame.
   */
  private float chestLift;
  private GameScreen screen;
  private BlockRenderer blockRenderer;

  public RoomRenderer(ShaderProgram shader, Level state, GameScreen screen) {
    this.shader = shader;
    this.gameState = state;

    initBasePosition(state);
    chestLift = 0;
    this.screen = screen;
    blockRenderer = new BlockRenderer();
  }

  private void initBasePosition(Level state) {
    // Snaps the level's camera path to its start as part of construction.
    state.getCameraPath().snapToStart();
    basePosition = new Vec3();
    GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
    // The base point is the grid origin shifted by -0.5 in X and Z; every part offset is added to
    // it.
    float tx = metrics.toX(0) - 0.5f;
    float ty = metrics.toY(0);
    float tz = metrics.toZ(0) - 0.5f;

    basePosition.setX(tx);
    basePosition.setY(ty);
    basePosition.setZ(tz);
  }

  public void render(CameraRig camera, float deltaTime) {
    lastTexture = null;
    position.set(0, 0, 0);

    renderPart(camera, "table", position, 50);
    renderPart(camera, "blat", position, 50);

    // The target is 0 while the camera controller is in the CHEST view, otherwise -4.
    float offsetTarget = GameRegistry.getInstance().getCameraController().getState().equals(CameraView.CHEST) ? 0 : -4f;
    // Closes 0.75% of the remaining gap per frame, so the rate follows the frame rate; e.g. going
    // from -4 toward 0, the first frame gives -3.97.
    chestLift = MathUtil.lerp(chestLift, offsetTarget, 0.0075f);
    position.set(1.2f, 0.5f, 6.5f);
    // chestLift is passed as the rotation angle, so the chest turns about Y rather than moving.
    renderRotated(camera, "chest", position, 3, chestLift, 1);

    position.set(12.6f, 0.5f, 1.35f);
    renderRotated(camera, "cup", position, 2, -150f, 1);

    position.set(6f, -8.0f, 4f);
    renderRotated(camera, "carpet", position, 10, 0, 1f);

    position.set(6.1f, 0.5f, 6.15f);
    renderRotated(camera, "radio", position, 3, -0f, 1f);

    position.set(-5.1f, 3, 15.15f);
    renderRotated(camera, "window", position, 3, 150f, 1.5f);

    position.set(25f, 1.70f, 4.9f);
    renderRotated(camera, "window", position, 1f, -90, 0.5f);

    position.set(3.675f, 5.5f, -41f);
    renderRotated(camera, "splash", position, 3f, splashAngle.getValue(), 1f);

    // After half a second of elapsed time, this tweens the splash angle from its current value to
    // -120 over 1.5 seconds and moves the screen to state 1; clearing introPlayed stops it from
    // repeating.
    if (GameRegistry.getInstance().getElapsedTime() > 0.5f) {
      if (introPlayed) {
        TweenManager tween = GameRegistry.getInstance().getTweenManager();
        Tween.to(splashAngle, 1, 1.5f).target(-120).start(tween);
        screen.setState(1);
        introPlayed = false;
      }
    }

    renderCogs(camera, deltaTime);
    blockRenderer.render(this, camera, gameState);
  }

  private void renderCogs(CameraRig camera, float deltaTime) {
    if (GameRegistry.getInstance().getSettings().isBloom()) {
      // Advances 12 degrees per second only while bloom is enabled, wrapped below 360; at 60 fps
      // that is 0.2 degrees a frame.
      cogAngle = (cogAngle + 12f * deltaTime) % 360f;
    }

    position.set(-.55f, 0.7f, -1.08f);
    renderRotated(camera, "cog", position, 1, cogAngle, 1);

    position.set(-.95f, 0.7f, -.7f);
    // The second cog turns the opposite way, offset by 5 degrees from the first.
    renderRotated(camera, "cog", position, 1, -cogAngle - 5, 1);
  }

  private void renderPart(CameraRig camera, String partId, Vec3 position, float maxDistance) {
    // Zero rotation and unit scale on every axis.
    renderRotated(camera, partId, position, maxDistance, 0, 1);
  }

  void renderRotated(CameraRig cameraRig, String partId, Vec3 position, float maxDistance, float rotationAngle, float scale) {
    renderModel(cameraRig, partId, position, maxDistance, rotationAngle, scale, scale, scale);
  }

  void renderModel(CameraRig cameraRig, String partId, Vec3 position, float maxDistance, float rotationAngle, float sx, float sy, float sz) {
    Camera camera = cameraRig.getCamera();
    Assets assets = Assets.getInstance();
    AssetLibrary models = assets.getModels();
    ModelAsset model = models.getAsset(partId);

    // Offsets are relative to basePosition; this code writes the sum into worldPosition and only
    // reads the caller's vector, so callers can reuse it.
    worldPosition.copyFrom(basePosition);
    worldPosition.add(position);

    // maxDistance serves as the cull radius; the near and far planes are ignored.
    if (!camera.frustum.sphereInFrustumWithoutNearFar(worldPosition, maxDistance)) {
      return;
    }

    // Each model opens and closes the shader itself, so callers such as BlockRenderer need no
    // surrounding begin/end.
    shader.begin();
    shader.setUniformi("u_diffuse", 0);
    Texture texture = model.getTexture();

    if (texture != lastTexture) {
      texture.bind();
      lastTexture = texture;
    }

    // Matrix4 post-multiplies, so the mesh is rotated about Y first, then scaled per axis, then
    // translated to worldPosition.
    transform.set(camera.combined);
    transform.translate(worldPosition);
    transform.scale(1 * sx, 1 * sy, 1 * sz);
    transform.rotate(0, 1, 0, rotationAngle);
    shader.setAttributef("a_wind", 0, 0, 0, 0);
    shader.setUniformMatrix("u_projView", transform);
    model.getMesh().render(shader, GL20.GL_TRIANGLES);

    shader.end();
  }
}
