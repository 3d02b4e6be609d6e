/*
 * Callback receiving the dragged node and the current touch coordinates.
 */
package net.midalor.scene;

public interface DragListener {
    void onDrag(SceneNode draggedNode, float touchX, float touchY);
}
