/*
 * Holds pending piece moves in first-in, first-out order. Enqueuing a piece that matches the
 * newest entry replaces that entry, so back-to-back touches on one piece keep only the latest
 * direction.
 */
package net.midalor.grandpatable.touch;

import com.badlogic.gdx.utils.Array;

import java.util.UUID;

import net.midalor.grid.Direction;

class CommandQueue {
  Array queue = new Array(5);

  void clear() {
    this.queue.clear();
  }

  void enqueue(UUID uuid, Direction dir) {
    if (!isEmpty()) {
      QueueEntry prev = (QueueEntry) this.queue.peek();
      if (prev.id == uuid) {
        this.queue.pop();
      }
    }
    // Each entry keeps a reference to this queue.
    this.queue.add(new QueueEntry(this, uuid, dir));
  }

  boolean isEmpty() {
    return this.queue.size == 0;
  }

  QueueEntry dequeue() {
    // Takes the oldest entry; callers check isEmpty first.
    return (QueueEntry) this.queue.removeIndex(0);
  }
}
