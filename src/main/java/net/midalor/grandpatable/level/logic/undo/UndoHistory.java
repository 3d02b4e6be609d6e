package net.midalor.grandpatable.level.logic.undo;

/**
 * Undo store contract: save before each player action, and undo restores the most recently saved
 * state, last in first out.
 */
public interface UndoHistory
{
    /**
     * Notifies this class that a state saving event has occured. The observer
     * may want to save some data to be able to recover after the undo request.
     */
    public void save();

    /**
     * Notifies this class that the player wants to undo the previous action. The
     * observer may want to recover its state.
     */
    public void undo();
    
    /**
     * Returns true if no data has been saved or if all the possible undo actions have been
     * performed.
     */
    public boolean isEmpty();
    
    /**
     * Clears the saved data and prepares this history for new input.
     */
    public void clear();
}
