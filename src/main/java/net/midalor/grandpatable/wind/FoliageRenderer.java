/*
 * Draws every visible item of a NodePicker as a textured mesh in one shader pass, tinted by the
 * item's brightness and faded by its opacity. render walks the picker and looks up each item's
 * mesh and texture in the asset library by the item's name. It skips items that are nearly
 * transparent or off-screen, and builds a per-item transform from the camera matrix, the item's
 * position and its three rotations.
 */
package net.midalor.grandpatable.wind;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.Iterator;

import net.midalor.asset.AssetLibrary;
import net.midalor.asset.ModelAsset;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.grandpatable.ui.NodePicker;

public class FoliageRenderer {
  /**
   * Reset at the start of each pass so the first item drawn always binds its texture.
   */
  private Texture lastTexture;
  ShaderProgram shader;
  private NodePicker items;
  private Matrix4 transform;

  public FoliageRenderer(ShaderProgram shader, NodePicker items) {
    this.shader = shader;
    this.items = items;
    transform = new Matrix4();
  }

  public void render(Camera camera, float deltaTime) {
    resetTexture();

    AssetLibrary models = Assets.getInstance().getModels();
    shader.begin();
    shader.setUniformi("u_diffuse", 0);

    Iterator iterator = items.iterator();
    while (iterator.hasNext()) {
      // The iterator is raw, so each element is cast; an element that is not a NavigationButton
      // throws ClassCastException.
      NavigationButton item = (NavigationButton) iterator.next();
      if (!item.isVisible()) {
        continue;
      }

      Texture texture = textureFor(item, models);
      Mesh mesh = meshFor(item, models);
      float opacity = item.getOpacity();
      float brightness = item.getBrightness().getValue();

      if (opacity == 0 || opacity < 0.01f) {
        continue;
      }

      Vec3 position = item.getPosition();
      // The cull radius is the item's radius plus its padding, e.g. 1 + 0.5 gives a 1.5-unit
      // sphere; the near and far planes are ignored.
      float culling = item.getRadius() + item.getCullPadding();

      if (camera.frustum.sphereInFrustumWithoutNearFar(position, culling)) {
        // Brightness goes to all three colour channels and opacity to alpha.
        shader.setUniformf("u_color", brightness, brightness, brightness, opacity);

        if (texture != lastTexture) {
          texture.bind();
          lastTexture = texture;
        }

        transform.set(camera.combined);
        transform.translate(position);
        // Post-multiplied, so vertices are rotated about Z first, then Y, then X, and then
        // translated.
        transform.rotate(1, 0, 0, item.getRotationX());
        transform.rotate(0, 1, 0, item.getRotationY());
        transform.rotate(0, 0, 1, item.getRotationZ());
        transform.scale(1, 1, 1);
        shader.setAttributef("a_wind", 0, 0, 0, 0);
        shader.setUniformMatrix("u_projView", transform);
        mesh.render(shader, GL20.GL_TRIANGLES);
      }
    }

    shader.end();
  }

  private Texture textureFor(NavigationButton item, AssetLibrary from) {
    ModelAsset asset = from.getAsset(item.getName());
    // Uses the indexed additional texture when the item asks for one, otherwise the model's main
    // texture.
    return item.usesAdditionalTexture() ? asset.getAdditionalTexture(item.getAdditionalTextureIndex()) : asset.getTexture();
  }

  private Mesh meshFor(NavigationButton item, AssetLibrary from) {
    return from.getAsset(item.getName()).getMesh();
  }

  private void resetTexture() {
    lastTexture = null;
  }
}
