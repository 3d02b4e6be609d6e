package net.midalor.grandpatable.history;

import com.badlogic.gdx.utils.Array;

/**
 * Keeps a running undo count plus a stack of saved counts, so a pop restores the count as it stood
 * at the matching push.
 */
class UndoStack {

    /**
     * The stack.
     */
    private Array stack = new Array(true, 40);

    /**
     * Number of undos.
     */
    private int count;

    /**
     * Resets this undo stack counter.
     */
    public void reset() {
        count = 0;
        stack.clear();
    }

    /**
     * Adds a new undo.
     */
    void increment() {
        count++;
    }

    /**
     * Pushes the undo count to the top of the stack.
     */
    void push() {
        // The int is autoboxed into the Array, which is why pop casts back to Integer.
        stack.add(count);
    }

    /**
     * Pops the undo count from the top of the stack.
     */
    void pop() {
        // Popping an empty stack leaves the count unchanged instead of throwing.
        if (stack.size > 0) {
            count = (Integer) stack.pop();
        }
    }
}
