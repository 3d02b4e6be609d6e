/*
 * Listener that PinchGesture gives to its midpoint tracker. It turns the midpoint's stroke moves
 * into onDrag calls on the pinch's own listener and drops the slot argument. Every other callback
 * is empty, so the midpoint tracker's other events go nowhere.
 */
package net.midalor.input.gesture;

class GestureForwarder implements GestureListener {
    final PinchGesture owner;

    GestureForwarder(PinchGesture owner) {
        this.owner = owner;
    }

    @Override
    public void onMultiTap(int screenX, int screenY, int pointer) {

    }

    @Override
    public void onTap(int screenX, int screenY, int pointer) {

    }

    @Override
    public void onDrag(int screenX, int screenY, int deltaX, int deltaY) {

    }

    @Override
    public void onPinch(boolean start, float distance, float delta) {

    }

    @Override
    public void onStrokeMove(int x, int y, int deltaX, int deltaY, int slot) {
        // x and y are the midpoint of the two pinch pointers, and the deltas are measured from its
        // previous position.
        owner.listener.onDrag(x, y, deltaX, deltaY);
    }

    @Override
    public void onSwipeEnd() {

    }

    @Override
    public void onSwipe(float vX, float vY) {

    }

    @Override
    public void onPinchEnd() {

    }

    @Override
    public void onPointerUp(int x, int y, int pointer) {

    }

    @Override
    public void onPointerDown(int x, int y, int pointer) {

    }
}
