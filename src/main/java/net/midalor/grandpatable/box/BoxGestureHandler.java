package net.midalor.grandpatable.box;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;

import java.util.Set;
import java.util.UUID;

import net.midalor.engine.ecs.components.PositionCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.camera2.CameraRig;
import net.midalor.grid.Direction;
import net.midalor.grid.GridMetrics;
import net.midalor.input.InputDispatcher;
import net.midalor.input.TouchHandler;
import net.midalor.scene.GameScreen;
import net.midalor.math.MathUtil;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.TokenSide;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.save.SaveTask;

/** Slides boxes in the direction of a drag gesture */
public class BoxGestureHandler implements TouchHandler {
	
	Vec3 scratch = new Vec3();

	GameScreen screen;
	Level game;
	
	SaveTask rayTester;
	
	UUID selectedEntity;
	Vector2 touchPoint;
	Vec3 startPoint;
	Vec3 endPoint;
	
	/** pointer of the current drag, -1 if none */
	int pointer;
	float touchSlop;
	
	BoxGestureMover mover; 
	
	public BoxGestureHandler(Level game, GameScreen screen) {
		this.screen = screen;
		this.game = game;
		init();
	}

	private void init() {
		pointer = -1;
		
		mover = new BoxGestureMover(game,
				GameRegistry.getInstance().getComponentStore(), null);
		
		startPoint = new Vec3();
		endPoint = new Vec3();
		touchPoint = new Vector2();
		
		rayTester = new SaveTask(game.getGrid(), GameRegistry.getInstance().getGridMetrics());
		
		InputDispatcher.getInstance().addHandler(this);
	}

	/** Gives read access to the state of the mover */
	public BoxMoverReader  getMoverReader() {
		return new BoxMoverReader(mover);
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		// Accepts a new touch only when no drag is in progress, or when it repeats the pointer
		// already dragging.
		if ((this.pointer == -1 || pointer == this.pointer)) {
			this.touchPoint.set(x, y);	
			return tryStartDrag(x,y, pointer);
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (pointer == this.pointer) {
	      // The drag counts once the finger moves more than a fifth of the projected height of one
	      // grid row, measured from the touch-down point.
	      if (touchPoint.dst(x, y) > touchSlop * 0.2f) {
				return tryEndDrag(x,y, pointer);
			}
		}
		
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		if (this.pointer == pointer) {
			// Releasing the dragging pointer clears the selection and the mover, so a later touch
			// can start fresh.
			this.pointer = -1;
			
			selectedEntity = null;
			mover.stop();
		}
		return false;
	}

	private Direction getDragDirection(Vec3 viewPoint) {
		
		// The larger of the x and z components picks the axis; on a tie, north or south wins.
		if (MathUtil.abs(viewPoint.x) > MathUtil.abs(viewPoint.z)) {
			// choose East or West 
			if (viewPoint.x > 0) {
				// Positive x maps to west and positive z to north in this view.
				return Direction.WEST;
			} else {
				return Direction.EAST;
			}
		} else {
			// choose North or South
			if (viewPoint.z > 0) {
				return Direction.NORTH;
			} else {
				return Direction.SOUTH;
			}		
		}
	}



	/** In gesture mode, starts a drag if a box was picked up */
	private boolean tryStartDrag(int x, int y, int pointer) {
		
		if (isGestureMode() == true) {
			if (this.pointer == -1) {
				
				// check if user touched a box	
				GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
				CameraRig cams = GameRegistry.getInstance().getCameraRig();		
				Camera camera = cams.getCamera();
				
				// Nothing starts unless the touch ray hits the picked surface; startPoint then
				// holds the hit point.
				if (rayTester.pick(x, y, camera, 0, startPoint)) {
					projectOffset(camera, metrics);

					// Search radius is one and a half grid cells, measured in world x units.
					selectedEntity = findNearestToken(startPoint, metrics.toX(1) * 1.5f);
					if (selectedEntity != null) {
						// The pointer is claimed only once a box is found, so a missed touch
						// leaves the handler free.
						this.pointer = pointer;
						mover.startGesture(selectedEntity);
					}
				}
			}
		}		
		return false;
	}

	/**
	 * Projects a one-row z offset to screen space and keeps its y as the slop distance for drag
	 * detection.
	 */
	private void projectOffset(Camera camera, GridMetrics metrics) {
		scratch.copyFrom(startPoint);
		scratch.add(0, 0, metrics.toZ(1));
		scratch.sub(startPoint);
		camera.project(scratch);				
		touchSlop = scratch.getY();
	}
	
	/** Finds the box nearest to the pick point, within maxDistance */
	private UUID findNearestToken(Vec3 pickPoint, float maxDistance) {
		
		ComponentStore store = GameRegistry.getInstance().getComponentStore();
		Set<UUID> ents = store.getEntitiesWith(TokenSide.class);
		
		float nearestDistance = maxDistance;
		UUID nearestEntity = null;
		
		for(UUID entity: ents) {
			// search nearest box
			PositionCmp position = store.getComponent(entity, PositionCmp.class);
			
			scratch.copyFrom(position);
			// Each token position is shifted by the level offsets so it is compared in the same
			// space as the pick point.
			float x = TileBounds.getLevelOffsetX(game);
			float z = TileBounds.getLevelOffsetZ(game);
			scratch.add(x, 0, z);
			
			float distance = pickPoint.dst(scratch);
			
			if (distance > maxDistance) {
				continue;
			}

			// Using <= means that among equally near boxes the last one iterated is chosen; Set
			// order is unspecified.
			if (distance <= nearestDistance) {				
				nearestDistance = distance;
				nearestEntity = entity;
			}
		}

		return nearestEntity;
	}

	/** Ends the drag and slides the picked box in the drag direction */
	private boolean tryEndDrag(int x, int y, int pointer) {
		
		if (isGestureMode() != true) {
			return false;
		}
		
		// check that a box was picked by this pointer
		if (selectedEntity != null && this.pointer == pointer) {
			// The pointer is released before picking, so a failed pick still ends the drag.
			this.pointer = -1;
			
			Camera camera = GameRegistry.getInstance().getCameraRig().getCamera();
			if (rayTester.pick(x, y, camera, 0, endPoint) == false) {
				mover.stop();
				selectedEntity = null;
				return false;
			} else {
				// Only the direction of the drag matters, so the vector from start to end is
				// normalised.
				endPoint.sub(startPoint);
				endPoint.nor();
			}
			
			Direction dragDirection = getDragDirection(endPoint);

			GameRegistry.getInstance().getTouchManager().handleTouch(dragDirection, selectedEntity, game);
			
			// One drag moves the box once; the mover is stopped and the selection cleared right
			// after the slide.
			mover.stop();
			selectedEntity = null;
			
		}
		return false;
	}

	/** Checks if gesture operations are allowed in the current mode */
	private boolean isGestureMode() {
		// Gestures are accepted only while the screen is in state 100 or 101.
		return (screen.getState() == 100 || screen.getState() == 101);
	}
		
}
