/*
 * Forwards BoxGestureMover fields and isActive without changing them, so every read reflects the
 * mover's latest gesture.
 */
package net.midalor.grandpatable.box;

import net.midalor.grid.Direction;

/** Read-only access to the state variables of the mover.
 */
public class BoxMoverReader {

	private BoxGestureMover mover;

	public BoxMoverReader(BoxGestureMover mover) {
		this.mover = mover;
	}

	/**
	 * Reads the mover's bounds, so this needs a started gesture, because stop sets bounds to null.
	 */
	public int getX() {
		return mover.bounds.getX();
	}

	public int getZ() {
		return mover.bounds.getZ();
	}

	public boolean isActive() {
		return mover.isActive();
	}

	/**
	 * These are the step counts computed by startGesture, 0 where that direction was blocked.
	 */
	public int getNorthDistance() {
		return mover.northDistance;
	}

	public int getSouthDistance() {
		return mover.southDistance;
	}

	public int getEastDistance() {
		return mover.eastDistance;
	}

	public int getWestDistance() {
		return mover.westDistance;
	}

	/** Distance in the given direction, -1 for any other direction */
	public int getDistance(Direction dir) {
		int result = -1;
		switch (dir) {
		case NORTH:
			result = getNorthDistance();
			break;
		case SOUTH:
			result = getSouthDistance();
			break;
		case EAST:
			result = getEastDistance();
			break;
		case WEST:
			result = getWestDistance();
			break;
		}
		return result;
	}

}
