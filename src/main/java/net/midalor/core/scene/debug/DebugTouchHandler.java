package net.midalor.core.scene.debug;

import net.midalor.scene.GameScreen;
import net.midalor.scene.input.GestureEvent;

/**
 * Debug overlay for raw touches, made only when GameScreen.debugMode is set. It shows nothing and
 * never consumes a touch.
 */
public class DebugTouchHandler {

    /**
     * Both arguments are ignored and nothing is kept, so this handler holds no reference to the
     * screen.
     */
    public DebugTouchHandler(GameScreen screen, GestureEvent handler) {
    }

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Returning false passes every touch on to the next handler.
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }
}
