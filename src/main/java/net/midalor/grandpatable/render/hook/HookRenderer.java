/*
 * Draws four hook models around every entity that carries a TargetTimer, one near each corner of a
 * tile-sized square centred on the entity's position. Each hook tilts about its own X axis by an
 * eased angle. The hook swings up when the timer is shown, drops when it is hidden, and drops
 * quickly once the targeted piece becomes active. Outside gameplay all hooks fade out together
 * over half a second, driven by fadeTime, which render advances every frame through computeFade.
 * The position and transform fields are scratch values overwritten for each hook.
 */
package net.midalor.grandpatable.render.hook;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.util.ComponentLookup;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.game.entities.highlight.TargetTimer;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.common.SharedInstances;

public class HookRenderer {
  
  private ShaderProgram shader;
  private Level level;
  private Vec3 position = new Vec3();
  private Matrix4 transform;
  private GameScreen gameState;
  /**
   * Seconds spent outside the gameplay state. It is reset to zero whenever gameplay is active, so
   * a later exit fades from full alpha again.
   */
  float fadeTime = 0.0f;
  
  public HookRenderer(ShaderProgram shader, Level level, GameScreen gameState) {
    this.shader = shader;
    this.level = level;
    this.transform = new Matrix4();
    this.gameState = gameState;
  }
  
  public void render(CameraRig cameraRig, float deltaTime) {
    GameRegistry gameRegistry = GameRegistry.getInstance();
    ComponentStore cs = gameRegistry.getComponentStore();
    Set<UUID> hookStands = cs.getEntitiesWith(TargetTimer.class);
    if(hookStands.isEmpty()) return;
    
    AssetLibrary modelLibrary = Assets.getInstance().getModels();
    ModelAsset modelAsset = modelLibrary.getAsset("hook");
    
    float zoom = TileBounds.getZoom();
    // The fade is computed before the early return below, so fadeTime keeps advancing even on
    // frames that draw nothing.
    float alpha = computeFade(deltaTime);
    // Blending is turned on only for partial alpha. At exactly 1 the hooks draw opaque, and at 0
    // nothing is drawn.
    boolean usingAlpha = (alpha > 0.0f && alpha < 1.0f);
    
    if(alpha == 0) return;
    
    if(usingAlpha) {
      Gdx.gl.glEnable (GL20.GL_BLEND);
    }

    // The texture is bound once for all hooks because every hook uses the same model asset.
    modelAsset.getTexture().bind();
    
    for(UUID entityId : hookStands) {
      if(!cs.hasComponent(entityId, PositionCmp.class)) {
        // A hook stand without a position is skipped; the others are still drawn.
        continue;
      }
     
      PositionCmp translationComponent = cs.getComponent(entityId, PositionCmp.class); 
      GridMetrics gridMetrics = GameRegistry.getInstance().getGridMetrics();
      
      TargetTimer targetTimer = cs.getComponent(entityId, TargetTimer.class);
      
      // Ninety percent of half a tile: with toX(1) = 1.0 the hooks sit 0.45 units from the centre
      // on each axis.
      float x = gridMetrics.toX(1) * 0.5f * 0.9f;
      float z = gridMetrics.toZ(1) * 0.5f * 0.9f;
      
      float tilt;
      
      if(targetTimer.isActive()) {
        // Eases from -50 to 0 degrees with a bounce over 1.5 seconds, counted from the timer's
        // show time.
        tilt = Interpolator.interpolate(-50, 0, gameRegistry.getElapsedTime() - targetTimer.getShowTime(), 1.5f, TweenEquations.easeOutBounce);  
        
        // ComponentLookup.resolve is given SharedInstances.defaultPiece as the default for the
        // target lookup.
        PieceComponent target = ComponentLookup.resolve(cs, targetTimer.getTarget(), SharedInstances.defaultPiece);
        
        // An active target overrides the show animation: the hook falls back to -50 degrees over
        // 0.25 seconds, counted from the piece's deadline.
        if(target.isActive()) {
          tilt = Interpolator.interpolate(0, -50, gameRegistry.getElapsedTime() - target.getDeadline(), 0.25f, TweenEquations.easeInOutExpo);
        }
      } else {
        // Hidden timers swing from 0 back to -50 degrees with a bounce over 1.5 seconds, counted
        // from the hide time.
        tilt = Interpolator.interpolate(0, -50, gameRegistry.getElapsedTime() - targetTimer.getHideTime(), 1.5f, TweenEquations.easeOutBounce);
      }
      
      // The four calls cover the corners (x,-z), (x,z), (-x,z) and (-x,-z), with yaw angles 90
      // degrees apart so each hook gets its own heading.
      drawHook(cameraRig.getCamera(), translationComponent, zoom, x, -z, -45, tilt, modelAsset, alpha);
      drawHook(cameraRig.getCamera(), translationComponent, zoom, x, z, -135, tilt, modelAsset, alpha);
      drawHook(cameraRig.getCamera(), translationComponent, zoom, -x, z, 135, tilt, modelAsset, alpha);
      drawHook(cameraRig.getCamera(), translationComponent, zoom, -x, -z, 45, tilt, modelAsset, alpha);
    }
    
    // The same usingAlpha flag decides both the enable above and this disable, so the blend state
    // is restored after drawing.
    if(usingAlpha) {
      Gdx.gl.glDisable (GL20.GL_BLEND);
    }
  }

  private float computeFade(float deltaTime) {
      float alpha = 1;
      
      if(!gameState.isGameplayState()) {
        this.fadeTime += deltaTime;
        // Eases from 1 to 0 over 0.5 seconds of accumulated fadeTime.
        alpha = Interpolator.interpolate(1, 0, this.fadeTime, 0.5f, TweenEquations.easeInOutQuart);
      } else {
        this.fadeTime = 0;
      }
      return alpha;
  }

  /**
   * The tilt is an angle about the X axis; it goes to rotate(), after the yaw about Y.
   */
  private void drawHook(Camera camera, PositionCmp translationComponent, float zoom, float x, float z, float angle, float tilt, ModelAsset modelAsset, float alpha) {
    // Each hook begins and ends the shader itself, and resets the diffuse sampler to unit 0 and
    // the colour alpha.
    shader.begin();
    shader.setUniformi("u_diffuse", 0);
    shader.setUniformf("u_color", 1.0f,1.0f,1.0f,alpha);
    Mesh mesh = modelAsset.getMesh(); 
    
    // The final position is the entity position, plus the corner offset with a 0.04 lift, plus the
    // level's offset.
    this.position.copyFrom(translationComponent);
    this.position.add(x, 0.04f, z);
    this.position.add( TileBounds.getLevelOffsetX(level), 0, TileBounds.getLevelOffsetZ(level));
    
    transform.set(camera.combined);
    transform.translate(position);
    // libGDX post-multiplies these calls, so vertices are tilted first, then yawed, then scaled to
    // double height, then translated.
    transform.scale(zoom, 2 *zoom, zoom);
    transform.rotate(0, 1, 0, angle);
    transform.rotate(1, 0, 0, tilt);
    shader.setUniformMatrix("u_projView", transform);
    mesh.render(shader, GL20.GL_TRIANGLES);
    shader.end();
  }
}
