/*
 * Keeps one motion value that step updates per frame. While held, the value only decays by
 * damping. Otherwise it either eases down, when the slowdown distance exceeds the remaining delta,
 * or grows by accel up to a cap of 1.
 */
package net.midalor.motion;

public class MotionAxis {
    float value = 0;
    private float accel;
    private float damping;
    private boolean held;

    MotionAxis(float acceleration, float damping) {
        this.accel = acceleration;
        this.damping = damping;
        this.held = false;
    }

    void hold() {
        held = true;
    }

    void release() {
        held = false;
    }

    float step(float delta, float deltaTime, float timeScale) {
        float velocity = this.value * timeScale;
        float dampenValue = this.value / damping;
        // Example: value 0.5, damping 0.5 and timeScale 2 give velocity 1, dampenValue 1 and 1 -
        // 0.25 = 0.75, so a delta of 0.5 starts slowing down.
        float distanceToSlowDown = (velocity * dampenValue) - (dampenValue * dampenValue * damping / 2);
        boolean beginSlowingDown = distanceToSlowDown > delta;

        if (held) {
            /* if the axis is held, then just diminish the motion */
            this.value -= damping * deltaTime;
            this.value = Math.max(this.value, 0);
        } else {
            if (beginSlowingDown) {
                // This is positive here because distanceToSlowDown exceeds delta; with the numbers
                // above it is 0.75 / 0.25 = 3.
                float totalDistance = distanceToSlowDown / (distanceToSlowDown - delta);
                this.value -= ((1f / totalDistance) + damping) * deltaTime;
                this.value = Math.max(this.value, 0);
            } else {
                this.value += accel * deltaTime;
                this.value = Math.min(this.value, 1);
            }

            if (delta <= (this.value * timeScale * deltaTime)) {
                this.value = delta * deltaTime;
            }
        }

        return this.value;
    }
}
