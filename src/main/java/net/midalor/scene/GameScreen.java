/*
 * Ties a libGDX screen to a scene2d stage and a gesture handler. initStage must run first; it
 * builds the stage with an extend or stretch viewport and creates the GestureEvent that holds
 * state and touch listeners. Each frame, render advances the CameraUpdater, then the stage acts
 * and draws, and nothing renders until logic is set. Touches are converted from screen to stage
 * coordinates in one shared vector before reaching the gesture handler. When debugMode was on at
 * init, a debug handler sees the raw coordinates first.
 */
package net.midalor.scene;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.midalor.camera.CameraUpdater;
import net.midalor.core.scene.debug.DebugTouchHandler;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.Selectable;
import net.midalor.scene.ui.SceneButton;
import net.midalor.util.Log;

/**
 * Screen backed by a scene2d stage that forwards touch input, converted to
 * stage coordinates, to its input handler.
 */
public class GameScreen implements InputProcessor, Screen {

    /**
     * Read only in initStage, so it must be set before that call for the debug touch handler to
     * exist.
     */
    public static boolean debugMode = false;

	protected Stage	stage;
    protected CameraUpdater logic;
    protected GestureEvent inputHandler;
    DebugTouchHandler touchHandler;
	
	/**
	 * Reused by every touch method, so its value holds only until the next touch event.
	 */
	Vector2 touchPoint = new Vector2();

    public GameScreen() {
        super();
        Log.log(this, "I start my created life!");
    }

    /**
     * width and height give the virtual world size: ExtendViewport keeps the aspect ratio by
     * extending the world, while StretchViewport stretches it to fill the window.
     */
    public void initStage(CameraUpdater logic, int width, int height, boolean enableTouchInput, boolean keepScaleOnResize) {
        if (keepScaleOnResize) {
            stage = new Stage(new ExtendViewport(width, height));
        } else {
            stage = new Stage((new StretchViewport(width, height)));
        }
        this.logic = logic;
        inputHandler = new GestureEvent(this, enableTouchInput);

        if (debugMode) {
            initTouchHandler();
        }
    }

    private void initTouchHandler() {
        touchHandler = new DebugTouchHandler(this, inputHandler);
    }

    public int getPreviousState(){
    	return inputHandler.getPreviousState();
    }
    
    public float getStageWidth() {
        return stage.getWidth();
    }

    public float getStageHeight() {
        return stage.getHeight();
    }


	public void updateViewport(float width, float height, boolean centerCamera) {
		// Sizes are truncated to int; centerCamera true moves the camera to the middle of the
		// world.
		stage.getViewport().update((int)width, (int)height, centerCamera);
	}
    
    public Camera getCamera(){
        return stage.getCamera();
    }

    public Stage getStage(){
    	return stage;
    }
    
    public void addActor(Actor actor){
    	stage.addActor(actor);
    }
    
    /**
     * Registers s for state changes and touches; a widget's or node's actor is also put on the
     * stage.
     */
    public void addActor(Selectable s){
    	// For a button whose node wraps an actor, that actor goes on the stage; the second branch
    	// needs s to be both Selectable and an ActorNode. Any other selectable is only registered
    	// for touches.
    	if (s instanceof SceneButton && ((SceneButton) s).getNode() instanceof ActorNode) {
    		stage.addActor(((ActorNode) ((SceneButton) s).getNode()).getActor());
    	} else if (s instanceof ActorNode) {
    		stage.addActor(((ActorNode) s).getActor());
    	}
    	inputHandler.addTouchListener(s);
    }
    
    public void removeActor(Actor actor) {
		// Matches by identity rather than equals.
		stage.getActors().removeValue(actor, true);
	}
    
    public void addTouchListener(Selectable listener){
    	inputHandler.addTouchListener(listener);
    }
    
    public void addDragListener(Selectable drag){
    	// Registers exactly as addTouchListener does.
    	inputHandler.addTouchListener(drag);
    }
    
    public void setState(int state) {
        inputHandler.setState(state);
    }	
    
    public int getState(){
    	return inputHandler.getState();
    }

	@Override
	public void dispose() {
		// Each part is null-checked, so dispose also works before initStage; logic is reset rather
		// than disposed.
		if(stage != null){
			stage.dispose();
		}
        
        if(logic != null){
        	logic.reset();
        }

		if(inputHandler != null){
			inputHandler.dispose();
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		// Before initStage, logic is null, and this check also keeps the null stage from being
		// touched. The order is logic update, then stage act, then draw.
		if(logic != null){
			logic.update(delta);
			stage.act(delta);
			stage.draw();		
		}
	}

	@Override
	public void resize(int width, int height) {
		if(logic != null){
			// centerCamera false leaves the camera position unchanged on resize.
			logic.resize(width, height);
			updateViewport(width, height, false);
		}
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
		
	}

	/**
	 * Keys, scrolling and mouse moves are not consumed; returning false leaves them to other
	 * processors.
	 */
	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
    }

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY);
		// Converts in place; stage y grows upward while screen y grows downward.
		stage.screenToStageCoordinates(touchPoint);

        // The debug handler gets raw screen coordinates and cannot consume a press; the gesture
        // handler always receives it.
        if (touchHandler != null) {
            touchHandler.touchDown(screenX, screenY, pointer, button);
        }
		
		return inputHandler.touchDown(touchPoint.x, touchPoint.y);
	}
	
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		touchPoint.set(screenX, screenY);
		stage.screenToStageCoordinates(touchPoint);

        if (touchHandler != null) {
            touchHandler.touchDragged(screenX, screenY, pointer);
        }

		return inputHandler.touchDragged(touchPoint.x, touchPoint.y);
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only on release can the debug handler consume the event, and then the gesture handler
        // never sees that touch-up.
        if (touchHandler != null && touchHandler.touchUp(screenX, screenY, pointer, button)) {
            return true;
        }

        touchPoint.set(screenX, screenY);
		stage.screenToStageCoordinates(touchPoint);
		
		return inputHandler.touchUp(touchPoint.x, touchPoint.y);
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	// Logs when the screen is garbage collected
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
        Log.log(this, "I End My Life!");
   }
}
