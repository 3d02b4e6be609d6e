package net.midalor.grandpatable.tutorial;

import net.midalor.util.Callback;

/**
 * Runs on every timer expiry: it tries the swipe hint, updates the dot animator, and adds the hint
 * actors to the stage on the first expiry only.
 */
class TimerHandler implements Callback {

    final TutorialController outer;

    TimerHandler(TutorialController outer) {
        this.outer = outer;
    }

    @Override
    public void onElapsed() {
        outer.startSwipeHint();            

        outer.dotAnimator.update();
        
        if(outer.actorsPending) {
            outer.stage.addActor(outer.dotHint.getActor());
            outer.stage.addActor(outer.fingerHint.getActor());
            outer.stage.addActor(outer.undoArrow.getActor());
            outer.actorsPending = false;
        }
    }

}
