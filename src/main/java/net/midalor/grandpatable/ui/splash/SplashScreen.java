/*
 * Shows the splash screen. It fades in a splash mesh, starts loading game assets after about a
 * second, and scales a loading bar with the load progress. When the transition condition holds, it
 * schedules a switch to gameplay. The constructor builds the shader, camera and fade value that
 * BloomRenderer reads. show() loads the splash assets, sets up the stage with that renderer,
 * creates the loading actors, enters state 40 and starts the fade. render() drives the tweens and
 * the loading, and SplashTimeoutTask calls goToGameplay.
 */
package net.midalor.grandpatable.ui.splash;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Timer;

import net.midalor.scene.ActorNode;
import net.midalor.scene.GameScreen;
import net.midalor.scene.ui.SceneButton;
import net.midalor.scene.ui.TouchListener;
import net.midalor.scene.ui.ActionBuilder;
import net.midalor.util.Progress;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.ScreenId;
import net.midalor.grandpatable.assets.Assets;

public class SplashScreen extends GameScreen {

   /**
    * When true, show() tweens the fade from 0 to 1 over one second. When false, the fade starts at
    * 1.
    */
   public static boolean introEnabled = true;
   SceneButton loadingBar;
   TweenManager tweenManager;
   Progress fade;
   Matrix4 combinedMatrix;
   ShaderProgram shader;
   Camera camera;
   private float elapsed;
   private boolean readyToTransition;
   private boolean ready;
   private GameApp game;
   private boolean transitionStarted = false;

   public SplashScreen(GameApp game) {
      // The paused flag stays true only if it was already true and the display is at least 1030
      // pixels wide.
      GameApp.paused = GameApp.paused && (Gdx.graphics.getWidth() >= 1030);
      this.game = game;
      tweenManager = new TweenManager();
      elapsed = 0;
      readyToTransition = false;
      combinedMatrix = new Matrix4();
      shader = new ShaderProgram(
         Gdx.files.internal("data/shaders/box-shadow-vs.glsl"),
         Gdx.files.internal("data/shaders/box-shadow-fs.glsl"));
      // Construction stops at once on a failed compile, because BloomRenderer draws with this
      // shader on every frame.
      if (!shader.isCompiled()) {
         throw new GdxRuntimeException("Couldn't compile defaultShader");
      }

      float fieldOfView = 20.1f;

      // A 20.1-degree perspective camera at (5, 4, -45) looks along +z toward (5, 4, 1.8). Resize
      // later updates its viewport.
      camera = new PerspectiveCamera(fieldOfView, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      camera.position.set(5, 4, -45);
      camera.lookAt(5, 4, 1.8f);
      camera.update();

      fade = new Progress(0);
   }

   /**
    * Builds the two loading actors for state 40. Both start hidden, and the bar starts with zero X
    * scale so render can grow it with load progress.
    */
   private void initTouchHandler() {
      getStageWidth();
      float splashHeight = getStageHeight();
      TouchListener shapeHandler = new ActionBuilder().duration(0.5f)
         .delay(0f).fadeIn(0.35f).offset(0, 0).alpha(1f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
      TouchListener handler = new ActionBuilder().duration(0.5f)
         .delay(0f).fadeIn(0.3f).offset(0, 0).alpha(0.6f).interpolation(TweenEquations.easeInOutQuad).build(tweenManager);
      loadingBar = createSplashActor("loading-progress", 40);
      float progressHeight = loadingBar.getHeight();
      // The bar sits at x 469, 330 below the stage's vertical centre and 350 wide. With a stage
      // height of 800 its y is 70, and the border's y below is 0.
      loadingBar.setBounds(469f, splashHeight / 2 - 330, 350, progressHeight);
      loadingBar.setStyle(handler);
      loadingBar.setVisible(false);
      loadingBar.setScaleX(0);

      SceneButton loadingBorder = createSplashActor("loading-border", 40);
      loadingBorder.setBounds(362f, splashHeight / 2 - 400, loadingBorder.getWidth(), loadingBorder.getHeight());
      loadingBorder.setStyle(shapeHandler);
      loadingBorder.setVisible(false);
   }

   @Override
   public boolean keyUp(int keyCode) {
      // Back or Escape exits the whole app from the splash screen.
      if ((keyCode == Input.Keys.BACK) || (keyCode == Input.Keys.ESCAPE)) {
         Gdx.app.exit();
         return true;
      }
      return super.keyUp(keyCode);
   }

   @Override
   public void render(float delta) {
      super.render(delta);
      tweenManager.update(delta);
      elapsed += delta;
      // For the first 1.05 seconds only the tweens run.
      if (elapsed > 1.05f) {
         ready = true;
         Assets assets = Assets.getInstance();
         // loadInGame is called only while isLoadingInGame reports false.
         ready = ready && !assets.isLoadingInGame();
         if (ready) {
            assets.loadInGame(true);
         }
         if (assets.isLoadingInGame()) {
            // While loading is not done, the bar's X scale follows the progress and the frame ends
            // early. A progress of 0.4 shows 140 of the bar's 350 width.
            if (!assets.updateLoading()) {
               assets.updateLoading();
               float progress = assets.getLoadProgress();
               loadingBar.setScaleX(progress);
               return;
            }
            // Reached only once updateLoading reports loading complete.
            assets.finishLoading();
         }
         // This becomes true once more than 1.15 seconds have passed, or it was already true, and
         // isLoadingInGame still reports true.
         readyToTransition = (readyToTransition || (elapsed > 1.15f)) && assets.isLoadingInGame();
         // transitionStarted makes sure only one timeout is ever scheduled. Gameplay starts 0.35
         // seconds later, and state -1 is set meanwhile.
         boolean transitionInit = readyToTransition && !transitionStarted;
         if (transitionInit) {
            Timer.schedule(new SplashTimeoutTask(this), 0.35f);
            setState(-1);
            transitionStarted = true;
         }
      }
   }

   @Override
   public void show() {
      super.show();
      Assets assets = Assets.getInstance();
      assets.loadSplash();
      initStage(new BloomRenderer(this), 1280, 800, true, false);
      initTouchHandler();
      setState(40);
      if (introEnabled) {
         fade.setValue(0);
         Tween.to(fade, 1, 1f).target(1f).delay(0f).ease(TweenEquations.easeInOutQuad).start(tweenManager);
      } else {
         fade.setValue(1f);
      }
   }

   /**
    * Called from SplashTimeoutTask after the 0.35-second delay set up in render().
    */
   final void goToGameplay() {
      game.setScreenId(ScreenId.Gameplay);
   }

   /**
    * Wraps a splash-pack region in an Image and carousel item for the given states, then
    * registers it on the stage and for touch.
    */
   private SceneButton createSplashActor(String asset, Integer... modes) {
      Array<Integer> modeList = new Array<Integer>(1);
      modeList.addAll(modes);
      TextureRegion t = Assets.getInstance().getRegion("data/ui/splash.pack", asset);
      Image img = new Image(t);
      ActorNode node = new ActorNode(img);
      SceneButton item = new SceneButton(node, modeList);
      addActor(img);
      addTouchListener(item);
      return item;
   }

   @Override
   public void dispose() {
      super.dispose();
      // The shader was created by this screen in its constructor, so it is disposed here too.
      shader.dispose();
   }

}
