/*
 * Platform-specific operations the game calls into: game services, dialogs, URLs, screen size and
 * density, store and sharing, app exit, and progress and purchase callbacks.
 */
package net.midalor.platform;

import net.midalor.platform.services.GameServices;
import net.midalor.util.Updatable;

public interface PlatformOperations {

	public GameServices getGameServices();
	
	public void showDialog(int dialog, Updatable updatable);

    public void openUrl (String url);
	
    public ScreenSize getScreenSize();
    
    public void keepScreenOn();
    
    public void exitApp();

    public void openStore();
    public void shareApp();

	public int getDpi();

	public int getRank();

	public int getStarCount();

	public void onLevelCompleted();

	public void onSpecialLevelCompleted();

	public void onPurchase();
}
