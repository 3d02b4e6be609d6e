/*
 * Timed fade state for a token. start and stop toggle the active flag and stamp lastTime from the
 * game's elapsed clock, so getElapsed measures time since the last toggle. start is refused until
 * interval has passed since that toggle, and release is refused until hold has passed since start.
 * Setters return this for chaining.
 */
package net.midalor.grandpatable.ecs.components.animation;

import com.badlogic.gdx.math.Vector3;

import net.midalor.grandpatable.GameRegistry;

public class TokenAnimation {
    boolean active;

    float hold;
    float interval;

    float y;
    String label;
    float offset;
    float targetAlpha;
    float startAlpha;

    Vector3 position;
    float lastTime;

    float lastElapsed;

    public TokenAnimation() {
        // reset does not touch position, and it leaves hold, y, targetAlpha and lastElapsed
        // unchanged.
        this.reset();
        this.position = new Vector3();
    }

    public void reset() {
        this.lastTime = 0.0f;
        this.active = false;
        this.label = "empty";
        this.startAlpha = 0.0f;
        this.interval = 1.0f;
        this.offset = 0.0f;
    }

    public TokenAnimation setHold(float hold) {
        this.hold = hold;
        return this;
    }

    public TokenAnimation setTargetAlpha(float alpha) {
        // Accepts 0 and 1 inclusive and throws for anything outside; configure passes its value
        // through here too.
        if (alpha > 1.0f || alpha < 0.0f) {
            throw new RuntimeException("TokenTopAnimation: target alpha can't be higher than 1 or less than 0! New alpha: " + alpha);
        }
        this.targetAlpha = alpha;
        return this;
    }

    public TokenAnimation setStartAlpha(float alpha) {
        this.startAlpha = alpha;
        return this;
    }

    public TokenAnimation setY(float y) {
        this.y = y;
        return this;
    }

    public TokenAnimation setPosition(float x, float y, float z) {
        this.position.set(x, y, z);
        return this;
    }

    public TokenAnimation setOffset(float offset) {
        this.offset = offset;
        return this;
    }

    public float getOffset() {
        return this.offset;
    }

    public TokenAnimation setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * Sets start alpha to 0 and interval to 1 first. The alpha check then runs before the other
     * setters, so an invalid alpha throws before hold, y or label change.
     */
    public  TokenAnimation configure(float hold, float y, float targetAlpha, String label) {
        this.startAlpha = 0.0f;
        this.interval = 1.0f;
        this.setTargetAlpha(targetAlpha).setHold(hold).setY(y).setLabel(label);
        return this;
    }


    public float getY() {
        return this.y;
    }

    public float getLastElapsed() {
        return this.lastElapsed;
    }

    public float getHold() {
        return this.hold;
    }

    public float getInterval() {
        return this.interval;
    }

    public float getTargetAlpha() {
        return this.targetAlpha;
    }

    public float getStartAlpha() {
        return this.startAlpha;
    }

    public Vector3 getPosition() {
        return this.position;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isActive() {
        return this.active;
    }

    public float getLastTime() {
        return this.lastTime;
    }

    public float getElapsed() {
        return GameRegistry.getInstance().getElapsedTime() - this.lastTime;
    }

    /**
     * True while active, or while less than interval has passed since the last toggle; with
     * interval 1, an animation stopped at time 5 reads ready until time 6.
     */
    public boolean isReady() {
        return this.active || this.getElapsed() < this.interval;
    }

    public void start() {
        if (!this.isActive()) {
            float currentTime = GameRegistry.getInstance().getElapsedTime();

            // With interval 1 and lastTime 0, a start at time 0.5 is ignored and one at time 1
            // proceeds.
            if (!(currentTime - this.lastTime < this.interval)) {
                this.lastElapsed = this.getElapsed();
                this.lastTime = currentTime;
                this.active = true;
            }
        }
    }

    public void release() {
        if (this.active) {
            float currentTime =  GameRegistry.getInstance().getElapsedTime();

            // With hold 0.5 and a start at time 2, a release at 2.4 is ignored and one at 2.6
            // deactivates; stop skips this hold check.
            if (!this.isHeld()) {
                this.lastElapsed = this.getElapsed();
                this.lastTime = currentTime;
                this.active = false;
            }
        }
    }

    public void stop() {
        if (this.active) {
            this.lastElapsed = this.getElapsed();
            this.lastTime = GameRegistry.getInstance().getElapsedTime();
            this.active = false;
        }
    }

    private boolean isHeld() {
        return this.active && this.getElapsed() <= this.hold;
    }
}
