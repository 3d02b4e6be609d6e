/*
 * Shows text toasts on a screen and removes them again. showToastAt builds a ToastEntry, adds its
 * background and label to the stage, tweens both from alpha 0 toward 0.7 after a one-second delay
 * and tracks the entry in toasts. A positive offset schedules a ToastDismissTask; otherwise the
 * entry also joins instantToasts until dismissOnTouch or clear removes it. Queued texts reach
 * showToastAt later through ToastScheduler's DelayedToast tasks.
 */
package net.midalor.toast.impl;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import net.midalor.scene.GameScreen;
import net.midalor.toast.font.FontProvider;

public class ToastManager {
    GameScreen stage;
    TweenManager tweens;
    TweenCallback listener;
    Array instantToasts;
    TextureRegion background;
    /**
     * Scales the wrap width, text size and vertical padding in ToastEntry; the value comes from
     * GameRegistry.getUiScale.
     */
    float scale;
    float defaultX;
    float defaultY;
    FontProvider font;
    Array toasts;
    ToastScheduler scheduler;

    public ToastManager(GameScreen stage, TweenManager tweens, FontProvider font,
            TextureRegion background, float defaultX, float defaultY, float scale) {
        this.tweens = tweens;
        this.stage = stage;
        this.background = background;
        this.scale = scale;
        this.defaultX = defaultX;
        this.defaultY = defaultY;
        this.font = font;
        initListener();
        instantToasts = new Array();
        toasts = new Array();
        scheduler = new ToastScheduler(this);
    }

    private void initListener() {
        listener = new ToastEventListener(this);
    }

    /**
     * Polls justTouched, so it acts only when called in a frame where a touch began.
     */
    public void dismissOnTouch(float offset) {
        if (Gdx.input.justTouched()) {
            // iterate over a copy, hideToast removes entries from instantToasts
            for (ToastEntry toast : (Iterable<ToastEntry>) new Array(instantToasts)) {
                hideToast(toast);
            }            
        }
    }

    public void showToast(String text, float offset) {
        showToastAt(text, offset, defaultX, defaultY);
    }

    public void showToastAt(String string, float offset, float xPos,
            float yPos) {
        ToastEntry toast = new ToastEntry(this, string);
        toast.positionX(xPos);
        toast.positionY(yPos);
        stage.addActor(toast.getImage());
        stage.addActor(toast.getLabel().getActor());
        animateToast(toast, offset, 0.7f);
        toasts.add(toast);
        if (offset <= 0) {//lifetime 0 means forever
            instantToasts.add(toast);
        }
    }

    private void animateToast(ToastEntry toast, float offset, float alpha) {
        fadeIn(toast.getImage(), 1f, 1f, alpha);
        fadeIn(toast.getLabel().getActor(), 1f, 1f, alpha);
        if (offset <= 0) {
            return;
        }
        // For example, offset 2 schedules hideToast 3 seconds from now. The fade-in waits 1 second
        // and runs for 1 more, leaving about 1 second at full alpha.
        Timer.schedule(new ToastDismissTask(this, toast), 1f + offset);
    }

    private void fadeIn(Actor actor, float duration, float delay, float alpha) {
        // Alpha is zeroed before the tween starts, so the actor stays invisible through the delay;
        // the tween then drives it to the target value.
        actor.getColor().a = 0f;
        Tween
                .to(actor, 4, duration).target(alpha).delay(delay).start(tweens);       
    }

    public void clear() {
        // iterate over a copy, hideToast removes entries from toasts
        for (ToastEntry toast : (Iterable<ToastEntry>) new Array(toasts)) {
            hideToast(toast);
        }
        // Lowering the scheduler's counter makes DelayedToast tasks still waiting from recent
        // batches compare unequal and skip showing.
        scheduler.resetCounter();
    }

    /**
     * Removes the entry from toasts and instantToasts at once. Its actors stay on the stage until
     * their fade-out ends, and then the listener removes them.
     */
    void hideToast(ToastEntry toast) {
        toasts.removeValue(toast, true);
        instantToasts.removeValue(toast, true);
        Tween
                .to(toast.image, 4, 1f).target(0.0f).setUserData(toast.image).setCallback(listener).start(tweens);
        Tween
                .to(toast.label.getActor(), 4, 1f).target(0.0f).setUserData(toast.label.getActor()).setCallback(listener).start(tweens);
    }

    public void queueToasts(float duration, float pause,
            String... strings) {
        // Each queued text is later shown by a DelayedToast with duration as its offset, so it is
        // hidden 1 + duration seconds after it appears.
        scheduler.scheduleTexts(duration, pause, defaultX, defaultY, strings);        
    }

    public void queueToastsAt(float duration, float pause,
            float xPos, float yPos, String... strings) {
        scheduler.scheduleTexts(duration, pause, xPos, yPos, strings);        
    }

    
}
