/*
 * Stores token animations by id and remembers their insertion order. put ignores ids already
 * present, and rewind, hasNext and next walk the animations in that order through one shared
 * cursor.
 */
package net.midalor.grandpatable.ecs.components.animation;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;

import net.midalor.engine.ecs.core.Component;

public class AnimationMap implements Component {
    private int cursor;
    IntMap animationsById;
    IntArray order;

    public AnimationMap() {
        this.cursor = 0;
        this.animationsById = new IntMap();
        this.order = new IntArray(true, 10);
    }

    public void put(int id, TokenAnimation animation) {
        if (!this.animationsById.containsKey(id)) {
            this.animationsById.put(id, animation);
            this.order.add(id);
        }
    }

    public TokenAnimation get(int id) {
        return (TokenAnimation) animationsById.get(id);
    }

    public void rewind() {
        cursor = 0;
    }

    public boolean hasNext() {
        return cursor < order.size;
    }

    /**
     * Has no bounds check of its own, so call it only after hasNext returns true.
     */
    public TokenAnimation next() {
        int currentId = order.get(cursor);
        cursor++;
        return (TokenAnimation) animationsById.get(currentId);
    }
}
