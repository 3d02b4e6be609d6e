package net.midalor.grandpatable;

import a.a.i;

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
import net.midalor.engine.scene.GameScreen;
import net.midalor.scene.SceneNode;
import net.midalor.engine.scene.ui.Widget;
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
import net.midalor.engine.world.entity.Point;
import net.midalor.engine.world.entity.Position;
import net.midalor.engine.world.entity.Transform;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.map.loader.LevelData;
import net.midalor.grandpatable.ui.gameplay.GameplayScreen;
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
    /**
     * Ordered array with a starting capacity of five.
     */
    public static Array pendingCallbacks = new Array(true, 5);

    GameScreen currentScreen;
    ScreenId screenId;
    SmoothDamper screenManager;
    private NamedBundle preferencesHolder;
    int lastScreenState;

    /**
     * Tween accessors must be registered for each animated type before any tween targets that
     * type.
     */
    public GameApp() {
        i.a(SceneNode.class, new Rect4Binding());
        i.a(Rect4Binding.class, new Rect4Binding());
        i.a(Widget.class, new Rect4Binding());
        i.a(ActorNode.class, new Rect4Binding());
        i.a(Vec3.class, new Vector3Binding());
        i.a(Position.class,
                new Vector3Binding());
        i.a(
                Transform.class,
                new TransformBinding());
        i.a(
                Point.class,
                new Point3Binding());
        i.a(Progress.class, new ScalarBinding());
        i.a(Actor.class, new ActorAccessor());
        i.a(Image.class, new ActorAccessor());
        i.e(5);
        lastScreenState = -1;
    }

    @Override
    public void create() {

        dispose();
        savePreferences();
        // Catches the back key so the screens handle it instead of the system closing the app.
        Gdx.input.setCatchBackKey(true);
        InputDispatcher inputProcessor = InputDispatcher.getInstance();
        Gdx.input.setInputProcessor(inputProcessor);
        // The splash screen is shown first. screenId is then set to match it, which updateScreen()
        // needs because it calls equals() on screenId.
        setScreen(new SplashScreen(this));
        screenId = ScreenId.Splash;
        screenManager = new SmoothDamper();
    }

    /**
     * Counts app launches in the "grandpaconf" preferences. A missing key counts as 0, so the
     * first launch stores 1.
     */
    private void savePreferences() {
        Preferences preferences = Gdx.app.getPreferences("grandpaconf");
        int startCount = preferences.getInteger("startnum", 0);
        preferences.putInteger("startnum", startCount + 1);
        preferences.flush();
    }

    @Override
    public void render() {
        // Brings the screen up to date with screenId before anything is rendered this frame.
        updateScreen();
        float deltaTime = Gdx.graphics.getDeltaTime();
        ServiceLocator.getInstance().getAdService().update(deltaTime);
        screenManager.update();
        if (currentScreen != null) {
            currentScreen.render(screenManager.getScaledAmount());
        }
    }

    /**
     * Builds a new screen only when screenId and the type of the current screen disagree, so a
     * matching screen is never rebuilt.
     */
    private void updateScreen() {
        Assets assets = Assets.getInstance();
        boolean needsSplash = !(currentScreen instanceof SplashScreen);
        boolean needsGameplay = !(currentScreen instanceof GameplayScreen);
        boolean outdatedSplash = screenId.equals(ScreenId.Splash) && needsSplash;
        boolean outdatedGameplay = screenId.equals(ScreenId.Gameplay) && needsGameplay;
        if (outdatedSplash) {
            setScreen(new SplashScreen(this));
        } else if (outdatedGameplay) {
            // LevelData is prepared before GameplayScreen is built.
            LevelData.prepare();
            setScreen(new GameplayScreen(this, 0, 0));
        }
        preferencesHolder = null;
    }

    /**
     * Changing the screen also resets lastScreenState to -1.
     */
    public void setScreenId(ScreenId gameplay) {
        this.screenId = gameplay;
        this.lastScreenState = -1;
    }

    /**
     * Registers the new screen for input before removing and disposing the old one. The new screen
     * is shown and then sized to the current window.
     */
    private void setScreen(GameScreen screen) {
        InputDispatcher inputProcessor = InputDispatcher.getInstance();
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
        // Adds this session's time to Settings when the app closes.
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
