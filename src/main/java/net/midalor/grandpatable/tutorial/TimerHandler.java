/*
 * Runs on each timer elapse: it tries to start the swipe gesture and polls the dot animator, and
 * on the first call only it adds the dot, finger and undo arrow actors to the stage.
 */
package net.midalor.grandpatable.tutorial;

import net.midalor.util.Callback;

class TimerHandler implements Callback {

    final TutorialController controller;

    TimerHandler(TutorialController controller) {
        this.controller = controller;
    }

    @Override
    public void onElapsed() {
        controller.startSwipeHint();            

        controller.dotAnimator.update();
        
        if(controller.actorsPending) {
            controller.stage.addActor(controller.dotHint.getActor());
            controller.stage.addActor(controller.fingerHint.getActor());
            controller.stage.addActor(controller.undoArrow.getActor());
            controller.actorsPending = false;
        }
    }

}
