/*
 * Timer task that sends the splash screen on to gameplay when its delay runs out.
 */
package net.midalor.grandpatable.ui.splash;

import com.badlogic.gdx.utils.Timer.Task;

class SplashTimeoutTask extends Task {
   final SplashScreen screen;

   SplashTimeoutTask(SplashScreen screen) {
      this.screen = screen;
   }

   @Override
   public void run() {
      screen.goToGameplay();
   }
}
