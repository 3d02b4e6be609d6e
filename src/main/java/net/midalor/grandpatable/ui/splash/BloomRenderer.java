/*
 * Renders each splash frame. It clears the screen and draws the splash mesh with the owner's
 * shader, camera, combined matrix and fade value. When the bloom setting is on, bloom capture and
 * render wrap that draw. The owner must build all of these before the first update. Resize only
 * changes the camera viewport, and reset kills the owner's tweens.
 */
package net.midalor.grandpatable.ui.splash;

import bloom.Bloom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;

import net.midalor.camera.CameraUpdater;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;

class BloomRenderer implements CameraUpdater {
   final SplashScreen owner;
   Vec3 offset;
   private Bloom bloom;
   boolean firstFrame;

   BloomRenderer(SplashScreen splash) {
      owner = splash;
      firstFrame = true;
      offset = new Vec3(3.1755f, 5.5f, -41f);
   }

   @Override
   public void update(float delta) {
      boolean bloomEnabled = GameRegistry.getInstance().getSettings().isBloom();
      // The bloom object is fetched only on the first frame, and only if bloom is on then. The
      // setting itself is read again every frame.
      if (firstFrame) {
         if (bloomEnabled) bloom = Assets.getInstance().getBloom();
         firstFrame = false;
      }
      if (bloomEnabled) bloom.capture();

      GL20 gl = Gdx.gl20;
      gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
      gl.glClearColor(0f, 0f, 0f, 0f);
      gl.glEnable(GL20.GL_DEPTH_TEST);
      gl.glEnable(GL20.GL_CULL_FACE);
      gl.glCullFace(GL20.GL_BACK);
      gl.glEnable(GL20.GL_BLEND);

      owner.shader.begin();
      owner.shader.setUniformi("u_diffuse", 0);
      // All four colour components take the fade value, so halfway through the fade u_color is
      // (0.5, 0.5, 0.5, 0.5).
      owner.shader.setUniformf("u_color",
         owner.fade.getValue(),
         owner.fade.getValue(),
         owner.fade.getValue(),
         owner.fade.getValue());
      owner.camera.update();

      Assets assets = Assets.getInstance();

      Texture texture = assets.getSplashTexture();
      Mesh mesh = assets.getSplashMesh();
      texture.bind();

      // The matrix is copied from the camera every frame before the offset is applied, so the
      // offset does not pile up across frames.
      owner.combinedMatrix.set(owner.camera.combined);
      owner.combinedMatrix.translate(offset);
      owner.combinedMatrix.scale(1, 1, 1);

      owner.shader.setAttributef("a_wind", 0f, 0f, 0f, 0f);

      owner.shader.setUniformMatrix("u_projView", owner.combinedMatrix);
      mesh.render(owner.shader, GL20.GL_TRIANGLES);

      owner.shader.end();

      if (bloomEnabled) bloom.render();
      // The depth test, culling and blending enabled above are switched off again, so they do not
      // carry over to whatever draws next.
      gl.glDisable(GL20.GL_DEPTH_TEST);
      gl.glDisable(GL20.GL_CULL_FACE);
      gl.glDisable(GL20.GL_BLEND);
   }

   @Override
   public void resize(int width, int height) {
      owner.camera.viewportWidth = width;
      owner.camera.viewportHeight = height;
   }

   @Override
   public void reset() {
      owner.tweenManager.killAll();
   }
}
