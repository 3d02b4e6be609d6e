package net.midalor.grandpatable.game.entities.hint;

/**
 * All possible hints
 */
public enum HintType {
	/** Swipe north **/
	showGestureNorth,
	
	/** Swipe east **/
	showGestureEast,
	
	/** Swipe south **/
	showGestureSouth,
	
	/** Swipe west **/
	showGestureWest,
	
	/** Undo hint **/
	showUndoHint,
	
	/** Box hint **/
	showBoxHint,
	
	/** Zoom hint **/
	showZoomHint,

	/**
	 * Tap hint
	 */
	showTapHint,
	
	/**
	 * Box move hint
	 */
	showBoxMoveHint,
	
	
}
