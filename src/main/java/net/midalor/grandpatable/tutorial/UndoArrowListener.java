package net.midalor.grandpatable.tutorial;

import a.a.a.aa;
import a.a.i;
import a.a.m;
import a.a.p;

import net.midalor.grandpatable.GameRegistry;

/**
 * Animates the undo arrow. Type 8 hides it; any other callback slides it in from 150 units below
 * its target while fading, then fades it out.
 */
class UndoArrowListener implements m {

    final TutorialController outer;

    UndoArrowListener(TutorialController outer) {
        this.outer = outer;
    }

    @Override
    public void a(int type, a.a.a_2 tween) {
        if(type == 8) {
            outer.undoArrow.setVisible(false);
            return;
        }

        p tweenManager = GameRegistry.getInstance().getTweenManager();
        outer.undoArrow.setX(outer.getUndoArrowX());
        outer.undoArrow.setY(outer.getUndoArrowY() - 150);
        outer.undoArrow.setAlpha(0.0f);
        outer.undoArrow.setVisible(true);
        outer.undoArrow.setUniformScale(1.0f);
        
        float x = outer.getUndoArrowX();
        float y = outer.getUndoArrowY();	        
        
        a.a.d.o()
            .p()
                .a(i.a(outer.undoArrow, 16, 0.5f).d(0.75f).a(aa.c))
                .a(i.a(outer.undoArrow, 4, 0.9f).a(x, y).a(aa.b))
            .d(0.25f)
                .q()
                    .a(i.a(outer.undoArrow, 16, 0.5f).d(0.0f).a(aa.c))
                    .r()
                .r()
            .d(3.5f)
        .a(tweenManager);
    }

}
