/*
 * Adds one sign-in button per store in the app's pending-callbacks list, stacked downward. Each
 * button is wired to a login listener that carries its store and button id.
 */
package net.midalor.grandpatable.storymenu;

import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.Store;

public class LoginButtonsBuilder {
    MenuScreen menu;

    LoginButtonsBuilder(MenuScreen menu) {
        this.menu = menu;
    }

    void buildButtons() {
        // Buttons step down 150 from 600, so the first sits at 600, the second at 450 and the
        // third at 300.
        float y = 600;
        for (Store store : (Iterable<Store>) GameApp.pendingCallbacks) {
            addLoginButton(store, y, store);
            y -= 150;
        }
    }

    private void addLoginButton(Store platform, float y, Store callBackPlatform) {
        String name = loginImageName(platform);
        int id = buttonId(platform);
        // The same store fills both platform arguments, so the store reported in the event and the
        // cloud provider saved are the same.
        PlatformLoginListener listener = new PlatformLoginListener(this, callBackPlatform, platform, id);
        menu.addGameCenterButton("data/ui/ui.pack",
                name, "signin",
                200, y, 300, 100, 10, menu.createButtonStyle(
                        menu.styleAchievement, menu.styleLeaderboardDone,
                        menu.styleMenuButton, 11),
                listener);
    }

    /**
     * Every store constant maps to the same image name.
     */
    private String loginImageName(Store platform) {
        String name;
        switch (platform) {
            case GOOGLE:
                name = "google-login";
                break;
            case AMAZON:
            default:
                name = "google-login";
                break;
        }
        return name;
    }

    /**
     * The GOOGLE constant gives 11, AMAZON gives 19 and any other store gives -1; the id becomes
     * the state set after a successful sign-in.
     */
    private int buttonId(Store platform) {
        int id;
        switch (platform) {
            case GOOGLE:
                id = 11;
                break;
            case AMAZON:
                id = 19;
                break;
            default:
                id = -1;
                break;
        }
        return id;
    }
}
