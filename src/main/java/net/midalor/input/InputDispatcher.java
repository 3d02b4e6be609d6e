/*
 * Sends each libGDX input event to two lists: TouchHandlers, which only get touch and mouse-move
 * events, and full InputProcessors. Handlers always run before processors. The returned flag is
 * true if any callee reported the event handled. Key, scroll, drag and mouse-move events stop at
 * the first callee that returns true, because the || short-circuits, while touch down and up reach
 * every callee. getInstance creates one shared instance lazily, and dispose drops it again.
 */
package net.midalor.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;

public class InputDispatcher implements InputProcessor {

    private static InputDispatcher instance;
    /**
     * Both arrays are unordered: removeValue fills the gap with the last element, so removing one
     * entry can change the order in which the rest are called.
     */
    private Array<TouchHandler> handlers = new Array<TouchHandler>(false, 10);
    private Array<InputProcessor> processors = new Array<InputProcessor>(false, 10);

    public static InputDispatcher getInstance() {
        if (instance == null) {
            instance = new InputDispatcher();
        }
        return instance;
    }

    public void addHandler(TouchHandler handler) {
        this.handlers.add(handler);
    }

    public void addProcessor(InputProcessor processor) {
        this.processors.add(processor);
    }

    public void removeProcessor(InputProcessor processor) {
        // Matches by identity, not equals, and removes only the first occurrence, so a processor
        // added twice stays registered once.
        this.processors.removeValue(processor, true);
    }

    public void removeHandler(TouchHandler handler) {
        this.handlers.removeValue(handler, true);
    }

    @Override
    public boolean keyDown(int keycode) {
        boolean result = false;
        for (InputProcessor processor : this.processors) {
            // Once any processor returns true, result is true and the || skips the call, so later
            // processors never see this key.
            result = result || processor.keyDown(keycode);
        }
        return result;
    }

    @Override
    public boolean keyTyped(char character) {
        boolean result = false;
        for (InputProcessor processor : this.processors) {
            result = result || processor.keyTyped(character);
        }
        return result;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean result = false;
        for (InputProcessor processor : this.processors) {
            result = result || processor.keyUp(keycode);
        }
        return result;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        boolean result = false;
        for (InputProcessor processor : this.processors) {
            result = result || processor.scrolled(amountX, amountY);
        }
        return result;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        boolean result = false;
        // every handler and processor gets the event, even once it has been handled
        for (TouchHandler handler : this.handlers) {
            boolean handled = handler.touchDown(screenX, screenY, pointer, button);
            result = result || handled;
        }
        // The size is read once before the loop, so a processor added during dispatch is not
        // called for this event.
        int size = this.processors.size;
        for (int i = 0; i < size; i++) {
            boolean handled = this.processors.get(i).touchDown(screenX, screenY, pointer, button);
            result = result || handled;
        }
        return result;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        boolean result = false;
        for (TouchHandler handler : this.handlers) {
            // Unlike touchDown and touchUp, the || here skips every later handler and processor
            // once one returns true.
            result = result || handler.touchDragged(screenX, screenY, pointer);
        }
        int size = this.processors.size;
        for (int i = 0; i < size; i++) {
            result = result || this.processors.get(i).touchDragged(screenX, screenY, pointer);
        }
        return result;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        boolean result = false;
        // every handler and processor gets the event, even once it has been handled
        for (TouchHandler handler : this.handlers) {
            boolean handled = handler.touchUp(screenX, screenY, pointer, button);
            result = result || handled;
        }
        int size = this.processors.size;
        for (int i = 0; i < size; i++) {
            boolean handled = this.processors.get(i).touchUp(screenX, screenY, pointer, button);
            result = result || handled;
        }
        return result;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        boolean result = false;
        for (TouchHandler handler : this.handlers) {
            result = result || handler.mouseMoved(screenX, screenY);
        }
        for (InputProcessor processor : this.processors) {
            result = result || processor.mouseMoved(screenX, screenY);
        }
        return result;
    }

    /**
     * The arrays become null, so this object must not be called again; getInstance afterwards
     * builds a fresh dispatcher with no handlers or processors.
     */
    public void dispose() {
        handlers.clear();
        processors.clear();
        handlers = null;
        processors = null;
        instance = null;
    }
}
