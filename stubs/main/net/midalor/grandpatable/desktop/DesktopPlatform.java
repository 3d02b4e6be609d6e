/*
 * Stand-in for the device behind PlatformOperations on the desktop start (the Android build's is
 * demohd.platform.DevicePlatform): the window's screen size, URLs printed instead of opened, and exit.
 * Dialogs, offers, store, sharing, rank and the completion hooks answer as DevicePlatform does.
 */
package net.midalor.grandpatable.desktop;

import com.badlogic.gdx.Gdx;

import net.midalor.platform.PlatformOperations;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.services.GameServices;
import net.midalor.util.Updatable;

public class DesktopPlatform implements PlatformOperations {
	private final GameServices gameServices;

	public DesktopPlatform(GameServices gameServices) {
		this.gameServices = gameServices;
	}

	@Override
	public GameServices getGameServices() {
		return gameServices;
	}

	/**
	 * No dialog and no offer wall: the callback is never called, so an offer is never completed.
	 */
	@Override
	public void showDialog(int dialog, Updatable updatable) {
	}

	@Override
	public void openUrl(String url) {
		Gdx.app.log("DesktopPlatform", "open URL: " + url);
	}

	/**
	 * Android's size classes, with one window pixel taken as one dp (see getDpi).
	 */
	@Override
	public ScreenSize getScreenSize() {
		int longSide = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int shortSide = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (longSide >= 960 && shortSide >= 720) {
			return ScreenSize.XLARGE;
		}
		if (longSide >= 640 && shortSide >= 480) {
			return ScreenSize.LARGE;
		}
		if (longSide >= 470 && shortSide >= 320) {
			return ScreenSize.NORMAL;
		}
		return ScreenSize.SMALL;
	}

	@Override
	public void keepScreenOn() {
	}

	@Override
	public void exitApp() {
		Gdx.app.exit();
	}

	@Override
	public void openStore() {
		Gdx.app.log("DesktopPlatform", "open store: there is no store here");
	}

	@Override
	public void shareApp() {
		Gdx.app.log("DesktopPlatform", "share app: there is no sharing here");
	}

	@Override
	public int getDpi() {
		return 160;
	}

	@Override
	public int getRank() {
		return -1;
	}

	@Override
	public int getStarCount() {
		return 0;
	}

	@Override
	public void onLevelCompleted() {
	}

	@Override
	public void onSpecialLevelCompleted() {
	}

	@Override
	public void onPurchase() {
	}
}
