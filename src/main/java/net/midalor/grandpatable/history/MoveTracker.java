package net.midalor.grandpatable.history;

/**
 * Tracks moves and provides a way to undo moves programmatically.
 */
public class MoveTracker {

    /**
     * Fallback undo stack.
     */
    UndoStack fallback = new UndoStack();

    /**
     * Primary undo stack.
     */
    UndoStack primary = new UndoStack();

    /**
     * Clears the tracker.
     */
    public void clearAll() {
        primary.reset();
        fallback.reset();
    }

    /**
     * Clears the primary undo stack.
     */
    public void clearPrimary() {
        primary.reset();
    }

    /**
     * Increments the primary undo stack count.
     */
    public void incrementPrimary() {
        primary.increment();
    }

    /**
     * Increments the fallback undo stack count.
     */
	public void incrementFallback() {
		fallback.increment();
	}

	/**
	 * Pops the primary undo stack and increments the fallback count.
	 */
	public void undoMove() {
		primary.pop();
		fallback.increment();
	}

	/**
	 * Deposits the current counters to the primary undo stack.
	 */
	public void recordMove() {
		primary.push();
	}
}
