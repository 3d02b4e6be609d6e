package net.midalor.touch;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import net.midalor.math.MathUtil;

/**
 * A touch controller that tracks touch points for drawing and,
 * while the control key is held, mirrors a drag around a settable
 * center point and sends it on as a second pointer.
 */
public class TouchController extends InputAdapter {
	
	boolean ready;
	
	public final boolean ignoreRightButton;
	
	boolean controlHeld;
	SceneRenderer renderer;
	TouchPoint ghostPoint;
	
	TweenManager ticker;
	
	float centerX;
	float centerY;
	float halfWidth;
	float halfHeight;
	boolean unbounded; 
	
	Array<TouchPoint> points;
	
	Pool pool;

	/**
	 * Create the controller.
	 * @param model image drawn at each touch point
	 * @param centerX mirroring center
	 * @param centerY mirroring center
	 * @param unboundedAxis if true, the mirrored point is not kept inside the screen
	 * @param ignoreRightButton if true, ignore pointer 1 and drive the mirrored point with the left control key
	 */
	public TouchController(Image model, float centerX, float centerY, boolean unboundedAxis, boolean ignoreRightButton) {
		this.ready = false;
		this.ignoreRightButton = ignoreRightButton;
		this.controlHeld = false;
		renderer = new SceneRenderer(this, model);
		ghostPoint = new TouchPoint(this);
		ticker = new TweenManager();
		this.centerX = centerX;
		this.centerY = centerY;
		this.halfWidth = model.getWidth() / 2.0f;
		this.halfHeight = model.getHeight() / 2.0f;
		this.unbounded = unboundedAxis;
		points = new Array<TouchPoint>(true, 10);
		pool = new TouchPointPool(this, 5);
	}
	
	public void setCenter(int x, int y) {
		this.centerX = x;
		this.centerY = y;
	}
	
	private boolean isControlDragging() {
		return ignoreRightButton && controlHeld;
	}
	
	@Override
	public boolean keyDown (int keycode) {
		if (keycode == Input.Keys.CONTROL_LEFT) {
			// start controlling with control key
			controlHeld = true;
		}
		return super.keyDown(keycode);
	}
	
	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Input.Keys.CONTROL_LEFT) {
			// stop controlling
			controlHeld = false;
		}
		return super.keyUp(keycode);
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// With ignoreRightButton set, pointer 1 is reserved for the mirrored events this class
		// sends itself, so real pointer 1 input is dropped.
		if (ignoreRightButton && pointer == 1) {
			return false;
		}
		
		// Screen input has y pointing down; flipping it matches the renderer, whose origin is
		// bottom-left.
		screenY = Gdx.graphics.getHeight() - screenY;
		
		obtainPoint(screenX, screenY, pointer, button);
		
		// manage control key command
		if (isControlDragging()) {
			pressGhost(screenX, screenY);
		}
		
		return super.touchDown(screenX, screenY, pointer, button);

	}

	/**
	 * Every touch down takes a new point from the pool; the point is removed and freed only when
	 * its fade-out tween ends.
	 */
	private TouchPoint obtainPoint(int screenX, int screenY, int pointer, int button) {
		TouchPoint point = (TouchPoint) pool.obtain();
		points.add(point);
		
		point.activate();
		
		point.pointer = pointer;
		
		point.setAnchor(screenX, screenY);
		
		point.setPosition(screenX, screenY);
		
		point.goal.set(screenX, screenY, 0f);
		return point;
	}
	
	private void pressGhost(int screenX, int screenY) {
		float x = screenX;
		float y = screenY;
		x = clampX(x);
		y = clampY(y);
		
		ghostPoint.activate();
		ghostPoint.setAnchor(x, y);
		ghostPoint.setPosition(x, y);
		ghostPoint.goal.set(x, y, 0f);
		
		// Re-enters the active input processor as pointer 1, with y flipped back to screen
		// coordinates (y down), as receivers expect.
		Gdx.input.getInputProcessor().touchDown((int)x, Gdx.graphics.getHeight() - (int)y, 1, 0);
	}
	
	/**
	 * Mirroring reflects through the center: with centerX 400, x 500 becomes 300 and x 100 becomes
	 * 700.
	 */
	private float clampX(float x) {// mirror around center, then manage borders
		if(x > centerX) {
			x = centerX - Math.abs(x - centerX);
		} else
			x = centerX + Math.abs(x - centerX);
		
		// A negative result snaps to halfWidth rather than 0, keeping the whole image on screen.
		if (!unbounded) {
			if(x < 0) {
				x = halfWidth;
			}
			if(x > Gdx.graphics.getWidth() - halfWidth) {
				x= Gdx.graphics.getWidth() - halfWidth;
			}
		}
		return x;
	}
	
	private float clampY(float y) {
		if(y > centerY) {
			y = centerY - Math.abs(y - centerY);
		} else
			y = centerY + Math.abs(y - centerY);
		
		if (!unbounded) {
			if(y < 0) {
				y = halfHeight;
			}
			if(y > Gdx.graphics.getHeight() - halfHeight) {
				y = Gdx.graphics.getHeight()- halfHeight;
			}
		}
		return y;
	}
	
	@Override
	public boolean touchDragged (int screenX, int screenY, int pointer) {

		if (ignoreRightButton && pointer == 1) {
			return false;
		}
		
		screenY = Gdx.graphics.getHeight() - screenY;

		// Drags for a pointer with no tracked point are ignored and return false.
		TouchPoint point = findPoint(pointer);
		if (point != null) {
			point.goal.set(screenX, screenY, 0f);

			// control press
			if (isControlDragging()) {
				dragGhost(screenX, screenY);
			}
			
			return super.touchDragged(screenX, screenY, pointer);
		} else {
			// ignore this drag, since we are not tracking finger down
			return false;
		}

	}
	
	private void dragGhost(int x, int y) {
		float cx = x;
		float cy = y;
		cx = clampX(cx);
		cy = clampY(cy);
		ghostPoint.goal.set(cx, cy, 0f);
		
		// signal the input processor
		Gdx.input.getInputProcessor().touchDragged((int)cx, Gdx.graphics.getHeight() - (int)cy, 1);
	}
	
	private TouchPoint findPoint(int pointer) {
		for (TouchPoint point : points) {
			if (point.pointer == pointer) {
				return point;
			}
		}
		return null;
	}
	
	@Override
	public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		
		if (ignoreRightButton && pointer == 1) {
			return false;
		}
		
		screenY = Gdx.graphics.getHeight() - screenY;
		
		TouchPoint point = findPoint(pointer);
		if (point != null) {
			point.goal.set(screenX, screenY, 0f);
			point.deactivate();
			
			// control press
			if (isControlDragging() || ghostPoint.active) {
				releaseGhost(screenX, screenY);
			}
			
			return super.touchUp(screenX, screenY, pointer, button);
		} else {
			return false;
		}

	}
	
	private void releaseGhost(int x, int y) {
		float cx = x;
		float cy = y;
		cx = clampX(cx);
		cy = clampY(cy);
		ghostPoint.goal.set(cx, cy, 0f);
		
		ghostPoint.deactivate();
		
		// signal the input processor
		Gdx.input.getInputProcessor().touchUp((int)cx, Gdx.graphics.getHeight() - (int)cy, 1, 0);
	}
	
	/**
	 * Points are faded out, not removed at once; removal happens when each fade-out ends.
	 */
	public void reset() {
		releaseAll();
	}
	
	private void releaseAll() {
		for (TouchPoint point : points) {
			point.deactivate();
		}
	}
	
	public void resize(int width, int height) {
		renderer.resize(width, height);
	}
	
	public void update(float delta) {
		applyInput(delta);
		// Input is applied before the tweens advance and before drawing, so each frame draws the
		// latest state.
		ticker.update(delta);
		renderer.render(delta);
	}

	private void applyInput(float delta) {
		int x = Gdx.input.getX();
		int y = Gdx.input.getY();
		// While the middle button is held the center follows the cursor and points stop moving and
		// timing out.
		if (Gdx.input.isButtonPressed(Input.Buttons.MIDDLE)) {
			// translate center of drag control
			this.setCenter (x, Gdx.graphics.getHeight() - y);
		} else {
			for (TouchPoint point : points) {
				// The factor is capped at 1 so a long frame never overshoots the goal: delta 0.05
				// gives 1.0, delta 0.02 gives 0.44.
				point.moveTowardGoal(MathUtil.min(1.0f, 22.0f * delta));
				if (point.isIdleTooLong(delta)) {
					point.deactivate();
				}
			}
			if (ignoreRightButton) {
				// The ghost factor has no cap, so a frame over 1/16 second lets it pass its goal.
				ghostPoint.moveTowardGoal(16.0f * delta);
			}
		}
	}
	
}
