/*
 * Callbacks that the gesture detectors send out; in the shown callers, onMultiTap's third argument
 * is the running tap count and onPinch gets the start distance and then the current one.
 */
package net.midalor.input.gesture;

public interface GestureListener {

    void onPinchEnd();

    void onSwipe(float velocityX, float velocityY);

    void onMultiTap(int x, int y, int count);

    void onDrag(int x, int y, int deltaX, int deltaY);

    void onStrokeMove(int x, int y, int deltaX, int deltaY, int slot);

    void onPinch(boolean starting, float startDistance, float distance);

    void onSwipeEnd();

    void onTap(int x, int y, int pointer);

    void onPointerUp(int x, int y, int pointer);

    void onPointerDown(int x, int y, int pointer);
}
