/*
 * Drives the tutorial hints on one level. The constructor builds a black dot, a finger and an undo
 * arrow when the tutorial assets are loaded, and update is then called per frame. Each frame it
 * raises the undo arrow while the touch manager is flagged. While the tutorial runs and the screen
 * is untouched, it records level completion, sets one-time follow-up states on states 100 and 101,
 * and advances the timer whose TimerHandler starts the swipe gesture and polls DotAnimator.
 * Gesture and arrow animations are tween timelines whose callbacks, GestureListener and
 * UndoArrowListener, call back into this class.
 */
package net.midalor.grandpatable.tutorial;

import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Iterator;

import net.midalor.util.Picker;
import net.midalor.util.IntervalTimer;
import net.midalor.math2.Vec3;
import net.midalor.camera2.CameraRig;
import net.midalor.scene.ActorNode;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.game.entities.hint.HintType;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.ui.NavigationButton;
import aurelienribon.tweenengine.Timeline;

public class TutorialController {

	ActorNode dotHint;
	ActorNode fingerHint;
	ActorNode undoArrow;
	HintType currentGesture;
	NavigationButton backButton;
	/**
	 * Target value of the type 16 tweens on the dot and finger.
	 */
	private final float hintAlpha = 0.75f;
	/**
	 * Set when a gesture starts and cleared only by the gesture timeline's completion, so a second
	 * gesture cannot start while one is playing.
	 */
	boolean gestureShown = false;
	/**
	 * Cleared once TimerHandler has added the hint actors, so they are added to the stage a single
	 * time.
	 */
	boolean actorsPending = true;
	boolean finished = false;
	/**
	 * Each step flag makes its screen state change happen at most once per controller.
	 */
	private boolean sentStep106 = false;
	private boolean sentStep107 = false;
	private boolean sentStep105 = false;

	TweenCallback undoListener = new UndoArrowListener(this);
	
	Vec3 tmpPoint = new Vec3();
	Vector2 stagePoint = new Vector2();
	TweenCallback gestureListener = new GestureListener(this);
    boolean pending;
	
    DotAnimator dotAnimator;
	IntervalTimer timer;
	ComponentStore entityStore;
	Level level;
	Stage stage;
	GameScreen screen;

	public TutorialController(ComponentStore entityStore, Level level, 
			Stage stage, GameScreen screen) {
		this.entityStore = entityStore;
		this.level = level;
		this.stage = stage;
		this.screen = screen;
		
        pending = false;
        dotAnimator = new DotAnimator(this);
		
		// Without the tutorial assets the hint actors stay null; isRunning then blocks the timer
		// path, and update checks undoArrow before using it.
		if(Assets.getInstance().isTutorialLoaded()) {
			createHints();
			dotAnimator.init();			
		}
		
		timer = new IntervalTimer(3.15f, new TimerHandler(this));
	}

	/**
	 * All three images are scaled by 1.5. With a 1280x720 stage and a 40x40 dot region, the dot
	 * becomes 60x60 at (640-30-300, 360-30-20) = (310, 310), and the finger shares that x with its
	 * top 20 below the stage middle. The dot is tinted black, and all three start hidden and
	 * disabled.
	 */
	private void createHints() {
		TextureRegion dotArt = Assets.getInstance().getRegion("data/ui/tutorial.pack", "tut-dot");
		float dotWidth = dotArt.getRegionWidth() * 1.5f;
		float dotHeight = dotArt.getRegionHeight() * 1.5f;		
		float x = (stage.getWidth() / 2f) - (dotWidth * 0.5f) - 300;
		float y = (stage.getHeight() / 2f) - (dotHeight * 0.5f) + -20;
		
		dotHint = new ActorNode(new Image(dotArt));
		dotHint.setBounds(x, y, dotWidth, dotHeight);
		dotHint.setAlpha(0);
		dotHint.setRed(0);
		dotHint.setGreen(0);
		dotHint.setBlue(0);
		dotHint.setVisible(false);
		dotHint.setEnabled(false);
		
		TextureRegion fingerArt = Assets.getInstance().getRegion("data/ui/tutorial.pack", "tut-finger");
		float fingerWidth = fingerArt.getRegionWidth() * 1.5f;
		float fingerHeight = fingerArt.getRegionHeight() * 1.5f;	
		
		float fingerX = (stage.getWidth() / 2f) - (fingerWidth * 0.5f) - 300;
		float fingerY = (stage.getHeight() / 2f) - fingerHeight + -20;
		
		fingerHint = new ActorNode(new Image(fingerArt));
		fingerHint.setBounds(fingerX, fingerY, fingerWidth, fingerHeight);
		fingerHint.setAlpha(0);
		fingerHint.setVisible(false);
		fingerHint.setEnabled(false);
		
		TextureRegion undoArt = Assets.getInstance().getRegion("data/ui/ui.pack", "undo-arrow");
		float undoWidth = undoArt.getRegionWidth() * 1.5f;
		float undoHeight = undoArt.getRegionHeight() * 1.5f;
		
		undoArrow = new ActorNode(new Image(undoArt));
		undoArrow.setBounds(100, 150, undoWidth, undoHeight);
		undoArrow.setVisible(false);
		undoArrow.setEnabled(false);
	}

	private void findBackButton() {
		// Every entity is cast to NavigationButton, so a non-button entity in this iterator throws
		// ClassCastException. backButton stays null when nothing is named "back".
		Iterator entities = screen.entityIterator();
		for(; entities.hasNext(); ) {
			NavigationButton button = (NavigationButton)entities.next();
			
			if(!button.getName().equals("back"))
				continue;
			
			backButton = button;
			break;
		}
	}

	public void update(float delta) {
		// The undo arrow exists only when the tutorial assets were loaded at construction.
		if(isUndoPending() && undoArrow != null)
			raiseUndoArrow();

		// Progress happens only while the tutorial is loaded and no finger is on the screen.
		boolean animatingViews = isRunning() && !Gdx.input.isTouched();
		
		if (!animatingViews)
			return;
		
		// checkAll runs on every such frame; finished latches true and from then on the timer is
		// no longer advanced.
		boolean levelComplete = level.getGridController().checkAll();
		finished = finished || levelComplete;
		
		// only the swipe steps 100 and 101 report progress and run the hint timer
		boolean playingMoveTutorial = screen.getState() == 100 ||
				screen.getState() == 101;
		
		if(!playingMoveTutorial)
			return;
			
		// Each of these matches only one level (world 0, level 2, 1 or 0 respectively), so at most
		// one of them sets a state on a given level.
		trySendStep106();		
		trySendStep107();
		trySendStep105();
		if(!finished)
			timer.update(delta);
	}
	
	/**
	 * Skips while any tween still targets the arrow, so a running arrow timeline is not restarted;
	 * otherwise a zero-length call tween hands off to UndoArrowListener.
	 */
	private void raiseUndoArrow() {
		TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
		if(tweenManager.containsTarget(undoArrow))
			return;
		
		Tween.call(undoListener).start(tweenManager);

		// Removing and re-adding the actor makes it the stage root's last child, so it is drawn
		// above the other actors.
		stage.getRoot().removeActor(undoArrow.getActor());
		stage.addActor(undoArrow.getActor());
	}

	private boolean isUndoPending() {
		return GameRegistry.getInstance().getTouchManager().isFlagged();
	}

	private void trySendStep106() {
	    boolean onLevel = level.getWorld() == 0
			   && level.getLevelInWorld() == 2;
	    
	    if(sentStep106 || !onLevel)
	        return;
	    
	    screen.setState(106);
	    sentStep106 = true;
	}

    private void trySendStep107() {
        boolean onLevel = level.getWorld() == 0
               && level.getLevelInWorld() == 1;
        
        if(sentStep107 || !onLevel)
            return;
        
        screen.setState(107);
        sentStep107 = true;
    }
    private void trySendStep105() {
        boolean onLevel = level.getWorld() == 0
               && level.getLevelInWorld() == 0;
        
        if(sentStep105 || !onLevel)
            return;
        
        screen.setState(105);
        sentStep105 = true;
    }

    /**
     * Starts the gesture only on world 0 level 0, outside state 111, and when no gesture is
     * playing; the call tween reaches animateGesture through GestureListener.
     */
    final void startSwipeHint() {
		TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
		
		if(screen.getState() == 111)
			return;
		
		boolean onLevel = level.getWorld() == 0
						   && level.getLevelInWorld() == 0;
		
		if(!onLevel)
			return;
		
		HintType availableGesture = HintType.showGestureEast;
		if(!isGestureAvailable(availableGesture))
			return;
		
		pending = false;
		gestureShown = true;
		currentGesture = availableGesture;
		Tween.call(gestureListener).start(tweenManager);
	}

	private boolean isGestureAvailable(HintType gesture) {
		// Any of the four gesture types passes, so the result depends only on gestureShown.
		return !gestureShown && (
		           gesture.equals(HintType.showGestureEast) ||
		           gesture.equals(HintType.showGestureWest) ||
		           gesture.equals(HintType.showGestureNorth) ||
		           gesture.equals(HintType.showGestureSouth));
	}

	private boolean isRunning() {
		return Assets.getInstance().isTutorialLoaded();
	}
	
	/**
	 * offX is three times the horizontal pixels per centimetre plus 500; at 40 that is 620, so
	 * east and north end 620 right of the dot's cached x, south and west end 620 left of it, and
	 * any other type gives 0.
	 */
	private float getGestureX(ActorNode dot, HintType currentGesture) {
		float offX = Gdx.app.getGraphics().getPpcX() * 3 + 500;
		boolean gestureRight = HintType.showGestureEast.equals(currentGesture);
		boolean gestureUp = HintType.showGestureNorth.equals(currentGesture);
		boolean gestureDown = HintType.showGestureSouth.equals(currentGesture);
		boolean gestureLeft = HintType.showGestureWest.equals(currentGesture);		
		
		return gestureRight ? offX + dot.getCachedX() : 
			   gestureUp ? offX + dot.getCachedX() : 
			   gestureDown ? dot.getCachedX() - offX : 
		  	   gestureLeft ? dot.getCachedX() - offX : 0;

	}	

	private float getGestureY(ActorNode dot, HintType currentGesture) {
		// offY is always 0, so all four gestures keep the dot's cached y and any other type gives
		// 0.
		float offY = 0 * Gdx.app.getGraphics().getPpcY();
		boolean gestureRight = HintType.showGestureEast.equals(currentGesture);
		boolean gestureUp = HintType.showGestureNorth.equals(currentGesture);
		boolean gestureDown = HintType.showGestureSouth.equals(currentGesture);
		boolean gestureLeft = HintType.showGestureWest.equals(currentGesture);		
		
		return gestureUp ? offY + dot.getCachedY() : 
			   gestureLeft ? offY + dot.getCachedY() :
			   gestureRight ? dot.getCachedY() - offY :
			   gestureDown ? dot.getCachedY() - offY : 0;
	}	
	
	/**
	 * Looks the button up on first use and keeps it for later calls.
	 */
	private NavigationButton getBackButton() {
		if(backButton == null)
			findBackButton();
		
		return backButton;
	}

    /**
     * In state 101 the arrow takes a fixed x of 25; otherwise it is centred on the back button's
     * position projected into stage units.
     */
    final float getUndoArrowX() {
        float x;
        if(screen.getState() == 101) {
            x = 25;
        } else {
            updateStagePosition(tmpPoint.copyFrom(getBackButton().getPosition()), stagePoint, screen.getStage());
            x = stagePoint.x - (undoArrow.getWidth() / 2);        
        }
        return x;
    }

	/**
	 * Projects the tmpPoint field with the camera rig's camera and converts it to stage units in
	 * the stagePoint field; callers load tmpPoint first and read stagePoint afterwards.
	 */
	private void updateStagePosition(Vec3 tmpPoint2, Vector2 stagePoint2, Stage stage) {
		Camera camera = GameRegistry.getInstance().getCameraRig().getCamera();
		GameRegistry.getInstance().getPicker().projectToScreen(camera, tmpPoint);
		stagePoint.set(tmpPoint.getX(), tmpPoint.getY());
		screen.getStage().screenToStageCoordinates(stagePoint);
	}

    final float getUndoArrowY() {
        float y;
        if(screen.getState() == 101) {
            y = 500;
        } else {
	        updateStagePosition(tmpPoint.copyFrom(getBackButton().getPosition()), stagePoint, screen.getStage());
	        // Measures from the top by subtracting from the stage height and lowers the arrow by
	        // 1.4 of its height; state 101 uses a fixed 500 instead.
	        y = screen.getStage().getHeight() - stagePoint.y - (undoArrow.getHeight() * 1.4f);
        }
        return y;
    }
	
	void animateGesture(int type, TweenCallback animationListener, HintType currentGesture) {
	    if(!gestureShown)           
	        return;

	    // Type 8 is the tween engine's COMPLETE event for the timeline below; it hides both actors
	    // and lets the next gesture start.
	    if(type == 8) {
            gestureShown = false;		    
            dotHint.setVisible(false);
            fingerHint.setVisible(false);
            return;        
        }
	    
		float origin = computeDotStart();
		
		TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
		
		// The dot starts at alpha 0 at the computed x and its cached y; the finger starts a third
		// of its height lower, and the timeline takes it toward its cached y.
		dotHint.setX(origin);
		dotHint.setY(dotHint.getCachedY());
        dotHint.setAlpha(0f);
		dotHint.setVisible(true);
		
		float x = getGestureX(dotHint, currentGesture);
		float y = getGestureY(dotHint, currentGesture);		

		fingerHint.setX(origin);
		fingerHint.setY(fingerHint.getCachedY() - (fingerHint.getHeight() / 3f));
		fingerHint.setVisible(true);
		
		tweenManager.killTarget(dotHint);
		
		// The finger runs type 16 toward hintAlpha and type 4 toward (origin, cached y) for 0.55
		// s. Then dot and finger each run type 16 toward hintAlpha for 0.4 s, type 4 toward the
		// gesture x less half their width for 0.9 s, a 0.5 s pause and type 16 toward 0 for 0.25
		// s. A 2.5 s pause follows, so 5.1 s pass before the callback.
		Timeline.createSequence()
        .beginParallel()
            .push(Tween.to(fingerHint, 16, 0.55f).target(hintAlpha).ease(Quad.INOUT))
            .push(Tween.to(fingerHint, 4, 0.55f).target(origin, fingerHint.getCachedY()).ease(Quad.INOUT))
            .end()
        .beginParallel()
            .beginSequence()
                .push(Tween.to(dotHint, 16, 0.4f).target(hintAlpha).ease(Quad.INOUT))
                .push(Tween.to(dotHint, 4, 0.90f).target(x - dotHint.getWidth() / 2, y).ease(Quad.INOUT))
            .pushPause(0.5f)
            .push(Tween.to(dotHint, 16, 0.25f).target(0).ease(Quad.INOUT))
            .end()
            .beginSequence()
                .push(Tween.to(fingerHint, 16, 0.40f).target(hintAlpha).ease(Quad.INOUT))
                .push(Tween.to(fingerHint, 4, 0.90f).target(x - fingerHint.getWidth() / 2, fingerHint.getCachedY()).ease(Quad.INOUT))
            .pushPause(0.5f)
            .push(Tween.to(fingerHint, 16, 0.25f).target(0).ease(Quad.INOUT))
            .end()
        .end()
        .pushPause(2.5f)
        .setCallback(animationListener)
    .start(tweenManager);	
	}

	private float computeDotStart() {
		// The value is built from getLevelOffsetX plus a column offset and then used as an x
		// coordinate. It is projected to the screen and unprojected through the stage camera to
		// reach stage units.
		float levelCenterX = TileBounds.getLevelOffsetX(level) + GameRegistry.getInstance().getGridMetrics().toX(level.getGrid().getWidth() - 1);
		Picker picker = GameRegistry.getInstance().getPicker();
		CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
		// A new vector on each call, so the shared tmpPoint is left unchanged.
		Vec3 tmp = new Vec3(levelCenterX, 0, 0);
		picker.projectToScreen(cameraRig.getCamera(), tmp);
		screen.getCamera().unproject(tmp);
		return tmp.getX();		
	}


}
