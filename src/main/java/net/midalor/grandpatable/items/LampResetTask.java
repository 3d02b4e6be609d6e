/*
 * Timer task that clears a lamp's busy flag so the lamp accepts picks again.
 */
package net.midalor.grandpatable.items;

import com.badlogic.gdx.utils.Timer.Task;

class LampResetTask extends Task {

  final LampItem lamp;

  LampResetTask(LampItem lamp) {
    this.lamp = lamp;
  }

  @Override
  public void run() {
    lamp.busy = false;
  }
}
