/*
 * Holds one queued touch: the piece's UUID, the direction to move it, and its queue.
 */
package net.midalor.grandpatable.touch;

import java.util.UUID;

import net.midalor.grid.Direction;

class QueueEntry {
  final CommandQueue owner;
  UUID id;
  Direction action;

  QueueEntry(CommandQueue owner, UUID id, Direction action) {
    this.owner = owner;
    this.id = id;
    this.action = action;
  }
}
