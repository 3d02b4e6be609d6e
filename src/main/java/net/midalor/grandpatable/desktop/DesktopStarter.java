package net.midalor.grandpatable.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.Store;
import net.midalor.grandpatable.common.SoundPaths;
import net.midalor.grandpatable.demohd.NoOpListener;
import net.midalor.grandpatable.demohd.platform.PlatformStore;
import net.midalor.grandpatable.license.LicenseServer;
import net.midalor.platform.ServiceLocator;

/**
 * Desktop start of the demo build. It does the Android host's part and no more (the flags and sound
 * paths of GrandpaTableAndroidStarter, the services of GrandpaTableBaseStarter.registerServices), then
 * runs GameApp in an LWJGL3 window at the 1280x800 the screens are laid out for.
 * Gdx.files.internal reads the working directory, so run it from src/main/assets, the folder the
 * Android build reads as its assets.
 */
public class DesktopStarter {

    public static void main(String[] args) {
        // These static flags are set before GameApp is built, so the screens see the desktop
        // values from the first frame.
        GameApp.hintsEnabled = false;
        GameApp.paused = false;
        GameApp.tutorialShown = false;
        // With touchEnabled false, the R, PAGE_UP and PAGE_DOWN shortcuts in GameScreen.keyUp stay
        // off.
        GameApp.touchEnabled = false;
        GameApp.adsEnabled = false;
        // With vibrationEnabled false, the panels, dialogs and banner tracking that GameScreen
        // gates on this flag are left out.
        GameApp.vibrationEnabled = false;
        GameApp.cheatsEnabled = true;
        GameApp.pendingCallbacks.add(Store.GOOGLE);
        SoundPaths.loadPaths();

        // The desktop has no Flurry and no device, so their stand-ins take the Android classes' place.
        ServiceLocator.getInstance().setPlatformOperations(new DesktopPlatform(new NoOpListener()));
        ServiceLocator.getInstance().setStatisticService(new DesktopStatistics());
        ServiceLocator.getInstance().setAdService(new PlatformStore());
        // All services are registered before this check and before GameApp starts.
        LicenseServer.check();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Table Puzzles");
        config.setWindowedMode(1280, 800);
        // A device's display draws at 60 frames a second; unlimited frames would only load the CPU.
        config.setForegroundFPS(60);
        // The LWJGL3 application runs its loop inside this constructor, so main returns only after
        // the window closes.
        new Lwjgl3Application(new GameApp(), config);
    }
}
