/*
 * Listens on the shared cache event bus, subscribing itself to event id 103 as soon as it is
 * constructed. On that event it logs the is_valid flag. Any value other than 1 mutes music through
 * GameApp.isMusicMuted and has a MenuBuilder, made from the stored Level, add a shop button using
 * the given NodePicker and gameplay screen.
 */
package net.midalor.grandpatable;

import net.midalor.util.Log;
import net.midalor.util.event.Event;
import net.midalor.util.event.EventListener;
import net.midalor.grandpatable.core.CacheHolder;
import net.midalor.grandpatable.ui.NodePicker;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.items.MenuBuilder;

public class LicenseListener implements EventListener {
    Level gameRegistry;
    GameScreen gameplayScreen;
    NodePicker licenseCallback;

    public LicenseListener(Level gameRegistry, NodePicker licenseCallback, GameScreen gameplayScreen) {
        CacheHolder.getCache().subscribe(this, 103);
        this.gameRegistry = gameRegistry;
        this.gameplayScreen = gameplayScreen;
        this.licenseCallback = licenseCallback;
    }

    @Override
    public void onEvent(Event event) {
        if (event.getId() == 103) {
            int valid = event.getInt("is_valid");
            if (valid == 1) {
                Log.log(this, "LICENSE IS VALID!");
            } else {
                Log.log(this, "LICENSE IS INVALID!");
                GameApp.isMusicMuted = true;
                MenuBuilder additionalMenu = new MenuBuilder(gameRegistry);
                additionalMenu.addShopButton(licenseCallback, gameplayScreen);
            }
        }
    }
}
