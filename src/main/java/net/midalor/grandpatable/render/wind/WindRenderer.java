/*
 * Draws a wind model for each given entity, placed on its grid cell from BoundsCmp and sized to
 * one tile width. An optional WindState is updated for each entity just before its alpha, scale
 * and offset are read, so one state object serves every entity in turn. The shader is begun once
 * for the whole batch. The last bound texture is remembered, so consecutive entities with the same
 * texture skip rebinding.
 */
package net.midalor.grandpatable.render.wind;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;

public class WindRenderer {
  
  ShaderProgram shader;
  Level level;
  private Vec3 position = new Vec3();
  private Matrix4 transform;
  /**
   * The texture last bound during the current renderWind call; it is cleared at the start of each
   * call.
   */
  private Texture texture;
  private WindTextureLookup textureLookup;
  private WindState state;
  
  public WindRenderer(ShaderProgram shader, Level level, WindTextureLookup textureLookup) {
    this.shader = shader;
    this.level = level;
    this.transform = new Matrix4();
    this.textureLookup = textureLookup;
    this.state = null;
  }
  
  public void setState(WindState state) {
    this.state = state;
  }
  
  public void renderWind(CameraRig cameraRig, float deltaTime, Set<UUID> entities) {
    // Clearing the cache makes the first drawn entity always bind its texture.
    texture = null;

    shader.begin();
    shader.setUniformi("u_diffuse", 0);
    
    for(UUID entityId : entities) {
      renderWindInstance(entityId, cameraRig.getCamera(), deltaTime);
    }
    
    shader.end();
  }
  
  private void renderWindInstance(UUID entityId, Camera camera, float deltaTime) {
    float alpha = 1;
    float xzScale = 1;
    // Without a state, the wind draws opaque, at unit scale and with no offset.
    if(state != null) {
      state.update(entityId);
      alpha = state.getAlpha();
      xzScale = state.getScale();
    }
    
    // Fully faded entities are skipped before any component lookup or drawing.
    if(alpha <= 0) {
      return;
    }
    
    
    ComponentStore cs = GameRegistry.getInstance().getComponentStore();
    AssetLibrary modelLibrary = Assets.getInstance().getModels();
    GridMetrics gridMetrics = GameRegistry.getInstance().getGridMetrics();
    
    BoundsCmp bounds = cs.getComponent(entityId, BoundsCmp.class);
    
    float y = 0;
    
    shader.setUniformf("u_color", 1.0f,1.0f,1.0f,alpha);
    // Grid cell coordinates from BoundsCmp become world X and Z, and Y starts at 0.
    position.setX(gridMetrics.toX(bounds.getX()));
    position.setY(y);
    position.setZ(gridMetrics.toZ(bounds.getZ()));
    
    position.add( TileBounds.getGridOffsetX(level.getGrid()), 0, TileBounds.getGridOffsetZ(level.getGrid()));
    
    if(state != null) {
      Vector3 offset = state.getOffset();
      position.add(offset);
    }
    
    String textureName = textureLookup.getTextureName(entityId);
    
    if(textureName != "") {
      ModelAsset modelAsset = modelLibrary.getAsset(textureName);
      // The width is one tile scaled by the state: with toX(1) = 1.0 and scale 1.1 it is 1.1,
      // applied to both X and Z.
      float width  = gridMetrics.toX(1) * xzScale;
      
      if(texture != modelAsset.getTexture()) {
        texture = modelAsset.getTexture();
        modelAsset.getTexture().bind();
      }
      
      transform.set(camera.combined);
      transform.translate(this.position);
      transform.scale(width, 1, width);
      
      // The a_wind attribute is set to all zeros for each draw.
      shader.setAttributef("a_wind", 0,0,0,0);
      shader.setUniformMatrix("u_projView", transform);
      modelAsset.getMesh().render(shader, GL20.GL_TRIANGLES);
    }
  }
}
