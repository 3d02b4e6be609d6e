/*
 * Lazily built singleton that owns the services shared across screens. The constructor creates
 * them in dependency order: grid metrics before the camera controller that takes them, and
 * settings before the sound check, localizer and perf monitor that use them. Screen-bound services
 * come later. initToastManager and initMementoManager build their managers from a given screen,
 * and setGameScreen and setCameraRig store objects made elsewhere. Until those calls, their
 * getters return null, or throw in the case of the toast manager. The registry also totals play
 * time from previous sessions and the current one.
 */
package net.midalor.grandpatable;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ArrayMap;

import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.localization.Localizer;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.ServiceLocator;
import net.midalor.scene.GameScreen;
import net.midalor.toast.impl.ToastManager;
import net.midalor.util.Picker;
import net.midalor.util.event.EventBus;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.assets.SoundEffects;
import net.midalor.grandpatable.core.CacheHolder;
import net.midalor.grandpatable.tilt.CameraController;
import net.midalor.grandpatable.touch.TouchManager;
import net.midalor.grandpatable.history.MoveTracker;
import net.midalor.grandpatable.history.unlock.LevelUnlockRules;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.memento.MementoManager;
import net.midalor.grandpatable.save.PerfMonitor;
import net.midalor.grandpatable.storage.Settings;

/**
 * Singleton that holds the game's shared services.
 */
public class GameRegistry {

    private static GameRegistry instance;
    private ComponentStore componentStore;
    private CameraRig cameraRig;
    private GridMetrics gridMetrics;
    private ToastManager toastManager;
    private ActionHolder pendingAction;
    private CameraController cameraController;
    private MoveTracker moveTracker;
    private TouchManager touchManager;
    private MementoManager mementoManager;
    private TweenManager tweens;
    private int levelIndex;
    private Settings settings;
    private SoundEffects soundEffects;
    private Picker picker;
    private LevelUnlockRules unlockRules;
    private float elapsedTime;
    private Localizer localizer;
    private GameScreen gameScreen;
    private PerfMonitor perfMonitor;


    /**
     * Maps five language codes to their XML files in an ordered ArrayMap and passes the language
     * code read from settings. Because it reads settings, the constructor calls it only after
     * settings exists.
     */
    private Localizer createLocalizer() {
        String language = settings.getLanguage();
        ArrayMap languages = new ArrayMap(true, 5);
        languages.put("en", "data/lang_en.xml");
        languages.put("pl", "data/lang_pl.xml");
        languages.put("fr", "data/lang_fr.xml");
        languages.put("de", "data/lang_de.xml");
        languages.put("ru", "data/lang_ru.xml");
        return new Localizer(language, languages);
    }

    private GameRegistry() {
        // Stays -1 until setLevelIndex is called.
        this.levelIndex = -1;
        componentStore = new ComponentStore();
        gridMetrics = new GridMetrics(1f, 0.5f, 1f);
        pendingAction = new ActionHolder();
        cameraController = new CameraController(gridMetrics);
        moveTracker = new MoveTracker();
        touchManager = new TouchManager();
        tweens = new TweenManager();
        settings = new Settings();
        picker = new Picker();
        soundEffects = new SoundEffects();
        // Sound effects are disabled here when settings report sound off; otherwise they are left
        // as constructed.
        if (!settings.isSoundOn()) soundEffects.disable();
        unlockRules = new LevelUnlockRules();
        localizer = createLocalizer();
        elapsedTime = 0f;
        perfMonitor = new PerfMonitor(settings);
    }

    /**
     * Creates the registry on the first call; every later call returns that same instance.
     */
    public static GameRegistry getInstance() {
        if (instance == null) {
            instance = new GameRegistry();
        }
        return instance;
    }

    public Localizer getLocalizer() {
        return localizer;
    }

    /**
     * Uses the UI scale and the black-bg region from the UI pack, with 640 and 400 as the default
     * position that showToast and queueToasts fall back to. A later call replaces the earlier
     * manager.
     */
    public void initToastManager(GameScreen screen) {
        float scale = getUiScale();
        TextureRegion blackBg = Assets
                .getInstance()
                .getRegion("data/ui/ui.pack", "black-bg");
        toastManager = new ToastManager(screen, tweens, Assets.getInstance()
                .getFontProvider(), blackBg, 640f, 400f, scale);
    }

    public void initMementoManager(net.midalor.grandpatable.items.GameScreen gameScreen, Level level) {
        mementoManager = new MementoManager(level, gameScreen, getEventBus());
    }

    public ToastManager getToastManager() {
        // The field is null until initToastManager has run, and this getter throws rather than
        // return it.
        if (toastManager == null) {
            throw new RuntimeException(
                    "Game Registry: I'm asked to return ToastManager but I don't have any!"
                            + "You need to initToastManager() with proper KiwanoScreen instance!");
        }
        return toastManager;
    }

    /**
     * Returns null until initMementoManager has run.
     */
    public MementoManager getMementoManager() {
        return mementoManager;
    }

    public float getUiScale() {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        ScreenSize screenSize = serviceLocator.getPlatformOperations().getScreenSize();
        boolean isNormal = screenSize.equals(ScreenSize.NORMAL);
        // SMALL screens get 1.5, NORMAL screens 1.25 and any other size 1.0. For example, on a
        // NORMAL screen toast text wraps at 600 × 1.25 = 750.
        return screenSize.equals(ScreenSize.SMALL) ? 1.5f : (isNormal ? 1.25f : 1.f);
    }

    /**
     * Not held in a field: each call asks CacheHolder, the same source LicenseListener subscribes
     * through.
     */
    public EventBus getEventBus() {
        return CacheHolder.getCache();
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public PerfMonitor getPerfMonitor() {
        return perfMonitor;
    }

    public Picker getPicker() {
        return picker;
    }

    public LevelUnlockRules getUnlockRules() {
        return unlockRules;
    }

    public Settings getSettings() {
        return settings;
    }

    public TouchManager getTouchManager() {
        return touchManager;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public MoveTracker getMoveTracker() {
        return moveTracker;
    }

    public TweenManager getTweenManager() {
        return tweens;
    }

    public ComponentStore getComponentStore() {
        return componentStore;
    }

    public GridMetrics getGridMetrics() {
        return gridMetrics;
    }

    public SoundEffects getSoundEffects() {
        return soundEffects;
    }

    public ActionHolder getPendingAction() {
        return pendingAction;
    }

    public void setCameraRig(CameraRig cameraRig) {
        this.cameraRig = cameraRig;
    }

    public CameraRig getCameraRig() {
        return cameraRig;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void addElapsedTime(float elapsedTime) {
        this.elapsedTime += elapsedTime;
    }

    public float getElapsedTime() {
        return elapsedTime;
    }

    /**
     * elapsedTime starts at 0 and grows only through addElapsedTime; the total for previous
     * sessions comes from settings.
     */
    public float getTotalTime() {
        return getSettings().getPrevSessionsTime() + getElapsedTime();
    }


}
