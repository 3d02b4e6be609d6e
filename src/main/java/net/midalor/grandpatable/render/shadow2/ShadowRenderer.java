/*
 * Draws ground shadows with the "shadow" model in two passes each frame, and each pass opens and
 * closes the shader itself. The first pass places a shadow under every TokenSide entity that has a
 * ModelCmp, nudged slightly and scaled by zoom. That shadow pulses smaller and back while the
 * entity's piece is active. The second pass draws a blob shadow under every TokenKind entity that
 * has a ModelCmp, turned about Y by its transform's fade value plus its ValueComponent value. Both
 * passes skip entities whose position sphere of radius 0.5 lies outside the camera frustum, and
 * both reuse the position and transform fields as scratch.
 */
package net.midalor.grandpatable.render.shadow2;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.markers.SeedTag;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.game.entities.render.TransformComponent;
import net.midalor.grandpatable.timing.ValueComponent;
import net.midalor.grandpatable.ecs.components.TokenKind;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.common.SharedInstances;

public class ShadowRenderer {
  
  private ShaderProgram shader;
  private Level level;
  private Vec3 position = new Vec3();
  private Matrix4 transform;
  
  public ShadowRenderer(ShaderProgram shader, Level level) {
    this.shader = shader;
    this.transform = new Matrix4();
    
    this.level = level;
  }
  
  public void render(CameraRig cameraRig, float deltaTime) {
    AssetLibrary modelLibrary = Assets.getInstance().getModels();
    GameRegistry gameRegistry = GameRegistry.getInstance();
    ComponentStore cs = gameRegistry.getComponentStore();
        
    cs.getEntitiesWith(SeedTag.class);

    ModelAsset modelAsset = modelLibrary.getAsset("shadow");
    
    Camera camera = cameraRig.getCamera();
    
    renderShadows(modelAsset, cs, camera);
    renderBlobShadows(modelAsset, cs, camera);
  }
  
  private void renderShadows(ModelAsset modelAsset, ComponentStore cs, Camera camera) {
    Set<UUID> entityIds = cs.getEntitiesWith(TokenSide.class);
    
    shader.begin();
    shader.setUniformi("u_diffuse", 0);
    modelAsset.getTexture().bind();

    Mesh mesh = modelAsset.getMesh(); 
    

    float zoom = TileBounds.getZoom();

    
    for(UUID entityId : entityIds) {
      if(!cs.hasComponent(entityId, ModelCmp.class)) {
        continue;
      }
      // Entities that pass the ModelCmp check are read for PositionCmp and TransformComponent
      // without a further presence check.
      PositionCmp translationComponent = cs.getComponent(entityId, PositionCmp.class); 
      
      TransformComponent transformComponent = cs.getComponent(entityId, TransformComponent.class);
      // The transform's position is an extra displacement added on top of the entity position.
      Vec3 displacement = transformComponent.getPosition();
      
      
      // This factor multiplies the X and Z scale, and it stays 1 while the piece is inactive.
      float zoomingFactor = computeShadowFade(entityId);
      
      position.copyFrom(translationComponent);
      // The shadow sits 0.04 above the entity and 0.075 toward negative X and Z, and then takes
      // the displacement and the level offset.
      position.setY(translationComponent.getY() + 0.04f);
      position.setX(translationComponent.getX() - 0.075f);
      position.setZ(translationComponent.getZ() - 0.075f);
      position.add(displacement);
      position.add( TileBounds.getLevelOffsetX(this.level), 0, TileBounds.getLevelOffsetZ(this.level));
      
      // Culling tests the raw entity position, not the shifted draw position.
      if(camera.frustum.sphereInFrustum(translationComponent, 0.5f)){
        transform.set(camera.combined);
        transform.translate(position);
        // Y scale stays 1, so only the footprint grows or shrinks with zoom and the pulse.
        transform.scale( zoom * zoomingFactor, 1, zoomingFactor * zoom);
        shader.setUniformMatrix("u_projView", transform);
        mesh.render(shader, GL20.GL_TRIANGLES);
      }
    }
    shader.end();
  }

  private float computeShadowFade(UUID entityId) {
    GameRegistry gameRegistry = GameRegistry.getInstance();
    
    PieceComponent levelState = ComponentLookup.resolve(GameRegistry.getInstance().getComponentStore(), entityId, SharedInstances.defaultPiece);
    boolean active = levelState.isActive();
    // The piece's deadline serves as the start time of the pulse.
    float timer = levelState.getDeadline();
    
    float zoomingFactor = 1;
    if(active) {
      float dt = gameRegistry.getElapsedTime() - timer;
      // The pulse runs in two 0.35 second halves: dt = 0.35 gives 0.9 and dt = 0.7 gives 1.0
      // again, so the shadow shrinks by 10% and recovers.
      if(dt <= 0.35f) {
        zoomingFactor = Interpolator.interpolate(1.0f, 0.9f, dt, 0.35f, TweenEquations.easeInOutQuad);
      } else {
        zoomingFactor = Interpolator.interpolate(0.9f, 1.0f, dt-0.35f, 0.35f, TweenEquations.easeInOutQuad);
      }
    }
    return zoomingFactor;
  }
  
  private void renderBlobShadows(ModelAsset modelAsset, ComponentStore cs, Camera camera) {
    Set<UUID> entityIds = cs.getEntitiesWith(TokenKind.class);
    
    shader.begin();
    shader.setUniformi("u_diffuse", 0);
    modelAsset.getTexture().bind();

    Mesh mesh = modelAsset.getMesh(); 
    
    for(UUID entityId : entityIds) {
      if(!cs.hasComponent(entityId, ModelCmp.class)) {
        continue;
      }
      PositionCmp translationComponent = cs.getComponent(entityId, PositionCmp.class); 
      ValueComponent vc = cs.getComponent(entityId, ValueComponent.class);
      
      TransformComponent transformComponent = cs.getComponent(entityId, TransformComponent.class);
      Vec3 displacement = transformComponent.getPosition();
      // Although it is read from getFade, this value is used as a yaw angle below.
      float yFlip = transformComponent.getFade().getValue();
      
      if(camera.frustum.sphereInFrustum(translationComponent, 0.5f)){
        position.copyFrom(translationComponent);
        // Unlike the first pass, blob shadows sit 0.04 below the entity, with no X/Z nudge and no
        // level offset.
        position.setY(translationComponent.getY() + -0.04f);
        transform.set(camera.combined);
        transform.translate(position.add(displacement));
        // The yaw is the transform's fade value plus the entity's ValueComponent value.
        transform.rotate(0, 1, 0, yFlip + vc.getValue());
        // Because scale is post-multiplied, the blob is stretched 10% along its local Z axis, so
        // the stretch turns with the yaw.
        transform.scale(1, 1, 1.1f);
        shader.setUniformMatrix("u_projView", transform);
        mesh.render(shader, GL20.GL_TRIANGLES);
      }
    }
    shader.end();
  }
}
