/*
 * Remembers the last two pieces moved. snapshot refills one reused two-slot array with previous
 * then current, either of which may be null, so each call overwrites what an earlier caller got.
 */
package net.midalor.grandpatable.touch;

import com.badlogic.gdx.utils.Array;

import java.util.UUID;

public class TouchHistory {
  UUID current;
  UUID previous;
  Array buffer = new Array(false, 2);

  TouchHistory() {
  }

  void push(UUID uuid) {
    this.previous = this.current;
    this.current = uuid;
  }

  Array snapshot() {
    this.buffer.clear();
    this.buffer.add(this.previous);
    this.buffer.add(this.current);
    return this.buffer;
  }

  void reset() {
    this.current = null;
    this.previous = null;
    this.buffer.clear();
  }
}
