/*
 * Draws the model of each entity that has an ActivationTimer, using a shared LidAnimator to get
 * the entity's alpha and its horizontal scale. render wraps all entities in one shader pass.
 * renderEntity skips entities with a TokenIdComponent or a fully transparent lid. It then shifts
 * the entity's grid position by the grid's TileBounds offsets, culls it, and draws its mesh scaled
 * per tile. lastTexture carries over from one entity to the next within a pass, so a texture
 * shared by consecutive entities is bound once.
 */
package net.midalor.grandpatable.animation;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.UUID;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.gate.key.TokenIdComponent;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.common.SharedInstances;

public class AnimatedEntityRenderer {
  /**
   * Texture bound most recently in the current pass; render clears it so the first entity drawn
   * always binds its own texture.
   */
  private Texture lastTexture;
  ShaderProgram shader;
  Level world;
  /**
   * Scratch vector and matrix reused for every entity instead of allocating one per draw.
   */
  private Vec3 offset = new Vec3();
  private Matrix4 transform;
  /**
   * One animator serves all entities: update overwrites its opacity and scale, so both must be
   * read right after update for the same entity.
   */
  private LidAnimator lidAnimator;

  public AnimatedEntityRenderer(ShaderProgram shader, Level world) {
    this.shader = shader;
    this.world = world;
    transform = new Matrix4();
    lidAnimator = new LidAnimator();
  }

  public void render(CameraRig camera, float deltaTime) {
    ComponentStore store = GameRegistry.getInstance().getComponentStore();
    Camera c = camera.getCamera();
    lastTexture = null;

    shader.begin();
    // Set once per pass; every entity below samples its diffuse texture through unit 0.
    shader.setUniformi("u_diffuse", 0);

    for (UUID entity : store.getEntitiesWith(ActivationTimer.class)) {
      renderEntity(store, entity, c, store, deltaTime);
    }

    shader.end();
  }

  private void renderEntity(ComponentStore store, UUID entity, Camera camera, ComponentStore components, float deltaTime) {
    if (store.hasComponent(entity, TokenIdComponent.class)) {
      return;
    }

    // Must run before the getters below; it recomputes both values from this entity's timer and
    // the registry's elapsed time.
    lidAnimator.update(entity);

    // A fully open lid (opacity 0) draws nothing.
    float opacity = lidAnimator.getOpacity();
    float topScale = lidAnimator.getScale();

    if (opacity == 0) {
      return;
    }

    AssetLibrary models = Assets.getInstance().getModels();
    GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
    ModelCmp model = components.getComponent(entity, ModelCmp.class);
    PositionCmp position = components.getComponent(entity, PositionCmp.class);
    // Resolves the entity's scale, with SharedInstances.defaultScale passed as the default.
    Point3 scale = ComponentLookup.resolve(components, entity, SharedInstances.defaultScale);

    // White tint with the lid opacity as alpha, set per entity because opacity differs between
    // entities.
    shader.setUniformf("u_color", 1, 1, 1, opacity);

    // Grid X coordinate of index 1, used below as the per-tile factor that scales X and Z.
    float tileWidth = metrics.toX(1);
    float zOffset = store.hasComponent(entity, TokenIdComponent.class) ? 0.016f : 0;
    offset.copyFrom(position);
    // Adds the grid's X and Z offsets from TileBounds to the position; Y gets zOffset.
    offset.add(TileBounds.getGridOffsetX(world.getGrid()), zOffset, TileBounds.getGridOffsetZ(world.getGrid()));

    ModelAsset asset = models.getAsset(model.getModelName());

    // Culls with a fixed 5.5-unit sphere around the entity's position, before its texture is bound
    // or its matrix uploaded.
    if (!camera.frustum.sphereInFrustum(position, 5.5f)) {
      return;
    }

    Texture texture = asset.getTexture();

    // Skips the rebind when consecutive entities share a texture.
    if (texture != lastTexture) {
      texture.bind();
      lastTexture = texture;
    }

    // Starts from the camera's combined projection-view matrix, so u_projView receives the full
    // transform for this entity.
    transform.set(camera.combined);
    transform.translate(offset);
    // X and Z are scaled by one tile width and the lid's scale; Y keeps only the entity's
    // own scale. With tileWidth 2, scale 1 and topScale 1.075, X and Z become 2.15.
    transform.scale(scale.getX() * tileWidth * topScale, scale.getY(), tileWidth * scale.getZ() * topScale);
    // A constant zero a_wind attribute for every vertex of this mesh.
    shader.setAttributef("a_wind", 0, 0, 0, 0);
    shader.setUniformMatrix("u_projView", transform);
    asset.getMesh().render(shader, GL20.GL_TRIANGLES);
  }
}
