/*
 * Starts a store sign-in from a login button and checks its result 0.75 s later.
 */
package net.midalor.grandpatable.storymenu;

import com.badlogic.gdx.utils.Timer;

import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.Store;
import net.midalor.platform.ServiceLocator;
import net.midalor.platform.services.GameServices;
import net.midalor.scene.DragListener;
import net.midalor.scene.SceneNode;
import net.midalor.util.event.IdBundle;

class PlatformLoginListener implements DragListener {
    private final Store platform;
    private final Store nextPlatform;
    /**
     * Target state on success: with id 11, a signed-in check moves the stage to 11, and otherwise
     * to 1.
     */
    private final int slot;
    final LoginButtonsBuilder owner;

    PlatformLoginListener(LoginButtonsBuilder owner, Store platform, Store nextPlatform, int id) {
        this.owner = owner;
        this.platform = platform;
        this.nextPlatform = nextPlatform;
        this.slot = id;
    }

    @Override
    public void onDrag(SceneNode node, float x, float y) {
        // Announces the attempt first, with event id 102 carrying the store's toString() under
        // "cloud".
        IdBundle bundle = new IdBundle(102);
        bundle.put("cloud", platform.toString());
        GameRegistry.getInstance().getEventBus().dispatch(bundle);

        GameServices gameServices = ServiceLocator.getInstance().getPlatformOperations().getGameServices();
        // The callback is attached after signIn() is called, and the chosen store is saved as
        // cloud provider before the result is known.
        gameServices.signIn();
        gameServices.setCallback(new LoginAckListener(this));
        GameRegistry.getInstance().getSettings().setCloudProvider(nextPlatform);

        // check the sign-in result after a short delay
        Timer.schedule(new LoginTimeoutTask(this, gameServices, slot), 0.750f);
    }
}
