/*
 * Touch and mouse-move callbacks taken from libGDX's InputProcessor; InputDispatcher calls these
 * handlers before its processors.
 */
package net.midalor.input;

public interface TouchHandler {
    boolean touchDown(int screenX, int screenY, int pointer, int button);

    boolean touchDragged(int screenX, int screenY, int pointer);

    boolean touchUp(int screenX, int screenY, int pointer, int button);

    boolean mouseMoved(int screenX, int screenY);
}
