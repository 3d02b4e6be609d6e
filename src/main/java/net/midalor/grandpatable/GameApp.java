/*
 * Drives the game through the libGDX application lifecycle and keeps one active GameScreen. The
 * constructor registers tween accessors and engine limits. create counts the launch in
 * preferences, installs the InputDispatcher singleton as input processor and opens the splash
 * screen. Each render first lets updateScreen replace the screen when it no longer matches
 * screenId, then ticks the ad service and frame damper and renders the screen with the damped
 * amount. Other code requests a switch through setScreenId, which takes effect on the next render.
 * resize, pause and resume are forwarded to the current screen.
 */
package net.midalor.grandpatable;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import net.midalor.input.InputDispatcher;
import net.midalor.math2.Vec3;
import net.midalor.platform.ServiceLocator;
import net.midalor.scene.ActorNode;
import net.midalor.scene.GameScreen;
import net.midalor.scene.BaseSceneNode;
import net.midalor.scene.ui.SceneButton;
import net.midalor.smoothing.SmoothDamper;
import net.midalor.binding.Point3Binding;
import net.midalor.binding.Rect4Binding;
import net.midalor.binding.ScalarBinding;
import net.midalor.binding.TransformBinding;
import net.midalor.binding.Vector3Binding;
import net.midalor.util.Log;
import net.midalor.util.NamedBundle;
import net.midalor.util.Progress;
import net.midalor.util.accessor.ActorAccessor;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.ui.splash.SplashScreen;

/**
 * Application entry point.
 */
public class GameApp implements ApplicationListener {
    
    public static boolean isMusicMuted = false;
    public static boolean isSoundMuted = false;

    public static boolean debugMode = false;
    public static boolean paused = false;
    public static boolean fullscreen = false;
    public static boolean tutorialShown = false;
    public static boolean touchEnabled = false;
    public static boolean vibrationEnabled = true;
    public static boolean hintsEnabled = false;
    public static boolean cheatsEnabled = false;
    public static boolean adsEnabled = true;
    public static boolean analyticsEnabled = true;
    public static boolean notificationsEnabled = true;
    public static boolean rateDialogEnabled = true;
    public static Array pendingCallbacks = new Array(true, 5);

    GameScreen currentScreen;
    ScreenId screenId;
    SmoothDamper frameDamper;
    private NamedBundle preferencesHolder;
    int lastScreenState;

    public GameApp() {
        // Each Tween.to target is matched to the accessor registered here for its class.
        // ToastManager's fades on Image and other Actor objects rely on the last two entries.
        Tween.registerAccessor(BaseSceneNode.class, new Rect4Binding());
        Tween.registerAccessor(Rect4Binding.class, new Rect4Binding());
        Tween.registerAccessor(SceneButton.class, new Rect4Binding());
        Tween.registerAccessor(ActorNode.class, new Rect4Binding());
        Tween.registerAccessor(Vec3.class, new Vector3Binding());
        Tween.registerAccessor(PositionCmp.class,
                new Vector3Binding());
        Tween.registerAccessor(
                Rect4.class,
                new TransformBinding());
        Tween.registerAccessor(
                Point3.class,
                new Point3Binding());
        Tween.registerAccessor(Progress.class, new ScalarBinding());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(Image.class, new ActorAccessor());
        // These limits are engine-wide and are set here, before create() or any screen can build a
        // tween: up to 5 waypoints and 4 combined values per tween.
        Tween.setWaypointsLimit(5);
        Tween.setCombinedAttributesLimit(4);
        lastScreenState = -1;
    }

    @Override
    public void create() {

        savePreferences();
        Gdx.input.setCatchBackKey(true);
        InputDispatcher inputProcessor = InputDispatcher.getInstance();
        Gdx.input.setInputProcessor(inputProcessor);
        // screenId is set to Splash right after this, so the first updateScreen finds a matching
        // SplashScreen and keeps it.
        setScreen(new SplashScreen(this));
        screenId = ScreenId.Splash;
        // render reads both frameDamper and screenId, so create must run before the first render.
        frameDamper = new SmoothDamper();
    }

    private void savePreferences() {
        Preferences preferences = Gdx.app.getPreferences("grandpaconf");
        // A missing key reads as 0, so a first launch stores 1. flush persists the new count
        // before startup goes on.
        int startCount = preferences.getInteger("startnum", 0);
        preferences.putInteger("startnum", startCount + 1);
        preferences.flush();
    }

    @Override
    public void render() {
        updateScreen();
        float deltaTime = Gdx.graphics.getDeltaTime();
        ServiceLocator.getInstance().getAdService().update(deltaTime);
        // The ad service gets the raw frame delta, while the screen gets the damper's scaled
        // amount instead.
        frameDamper.update();
        if (currentScreen != null) {
            currentScreen.render(frameDamper.getScaledAmount());
        }
    }

    private void updateScreen() {
        Assets assets = Assets.getInstance();
        // A switch happens only when screenId names Splash or Gameplay and the current screen is
        // not of that type; MainMenu never triggers one here. For example, after
        // setScreenId(Gameplay) while the splash shows, the next render prepares level data and
        // builds a gameplay screen.
        boolean needsSplash = !(currentScreen instanceof SplashScreen);
        boolean needsGameplay = !(currentScreen instanceof net.midalor.grandpatable.items.GameScreen);
        boolean outdatedSplash = screenId.equals(ScreenId.Splash) && needsSplash;
        boolean outdatedGameplay = screenId.equals(ScreenId.Gameplay) && needsGameplay;
        if (outdatedSplash) {
            setScreen(new SplashScreen(this));
        } else if (outdatedGameplay) {
            LevelData.prepare();
            setScreen(new net.midalor.grandpatable.items.GameScreen(this, 0, 0));
        }
        preferencesHolder = null;
    }

    /**
     * This only records the request; the screen change itself happens in updateScreen on the next
     * render.
     */
    public void setScreenId(ScreenId screenId) {
        this.screenId = screenId;
        this.lastScreenState = -1;
    }

    private void setScreen(GameScreen screen) {
        InputDispatcher inputProcessor = InputDispatcher.getInstance();
        // The new screen is registered with the dispatcher before the old one is removed and
        // disposed. It is then shown and sized to the current window, so it is laid out before its
        // first render.
        inputProcessor.addProcessor(screen);
        inputProcessor.removeProcessor(currentScreen);
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        currentScreen = screen;
        currentScreen.show();
        currentScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void dispose() {
        Log.log(this, "Dispose!");
        if (currentScreen != null) {
            currentScreen.dispose();
        }

        Assets.getInstance().dispose();
        InputDispatcher.getInstance().dispose();
        GameRegistry.getInstance().getSettings().addSessionTime();
    }

    @Override
    public void resize(int width, int height) {
        Log.log(this, "Resize!");
        if (currentScreen != null) {
            currentScreen.resize(width, height);
        }
    }

    @Override
    public void pause() {
        Log.log(this, "Pause!");
        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void resume() {
        Log.log(this, "Resume!");
        if (currentScreen != null) {
            currentScreen.resume();
        }
    }
}
