/*
 * Produces a smoothed position that trails a target by stepping two MotionAxis instances against
 * the remaining distance, then offsetting the target by the difference of their scaled values.
 * Whenever the direction toward the target flips, one axis is held and the other released. update
 * reads the stored position but does not write it; only setPosition changes it.
 */
package net.midalor.motion;

import net.midalor.math.MathUtil;

public class SmoothMover {
    private MotionAxis positionAxis;
    private MotionAxis velocityAxis;
    private Direction direction;
    private float position;
    private float timeScale;

    public SmoothMover(float timeScale, float acceleration, float damping) {
        init(timeScale, acceleration, damping);
    }

    /**
     * With normalize, acceleration and damping are divided by timeScale, e.g. 2 and 4 with
     * timeScale 2 become 1 and 2.
     */
    public SmoothMover(float timeScale, float acceleration, float damping, boolean normalize) {
        if (normalize) {
            init(timeScale, acceleration / timeScale, damping / timeScale);
        } else {
            init(timeScale, acceleration, damping);
        }
    }

    /**
     * Both axes share the same parameters, and starting at none makes the first update apply a
     * hold and release.
     */
    private void init(float timeScale, float acceleration, float damping) {
        this.timeScale = timeScale;
        direction = Direction.none;
        positionAxis = new MotionAxis(acceleration, damping);
        velocityAxis = new MotionAxis(acceleration, damping);
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public float getPosition() {
        return this.position;
    }

    /**
     * Settled means both axis values have a magnitude below 0.001.
     */
    public boolean isSettled() {
        return (MathUtil.abs(positionAxis.value) < 0.001f) && (MathUtil.abs(velocityAxis.value) < 0.001f);
    }

    public float update(float targetPosition, float deltaTime) {
        // determine which direction we are scrolling in
        float delta = targetPosition - this.position;
        // The sign is -1 when the target lies above the position and 1 otherwise, so an equal
        // position counts as forward and none occurs only before the first update.
        float directionSign = delta > 0 ? -1 : 1;
        float distance = Math.abs(this.position - targetPosition);

        boolean scrollingForward = directionSign > 0f;
        boolean scrollingBackward = directionSign < 0f;

        Direction newDirection;

        if (scrollingForward) {
            newDirection = Direction.forward;
        } else if (scrollingBackward) {
            newDirection = Direction.backward;
        } else {
            newDirection = Direction.none;
        }

        // low-distance check; has no effect on the motion
        if (distance < 0.01f && newDirection.equals(Direction.forward)) {
        }

        // Hold and release only change when the direction flips.
        if (!newDirection.equals(direction)) {
            direction = newDirection;
            if (newDirection.equals(Direction.forward)) {
                velocityAxis.hold();
                positionAxis.release();
            } else if (newDirection.equals(Direction.backward)) {
                positionAxis.hold();
                velocityAxis.release();
            }
        }

        // Both axes receive the unsigned distance; direction only enters through which axis is
        // held.
        float adjustedPosition = positionAxis.step(distance, deltaTime, timeScale);
        float adjustedVelocity = velocityAxis.step(distance, deltaTime, timeScale);
        float inertedVelocity = (adjustedPosition * (timeScale * deltaTime));
        float inertedPosition = (adjustedVelocity * (timeScale * deltaTime));

        // Example: target 10, axis values 0.4 and 0.1, timeScale 2 and deltaTime 0.5 scale to 0.4
        // and 0.1, which returns 10.3.
        return (targetPosition + inertedVelocity) - inertedPosition;
    }

}
