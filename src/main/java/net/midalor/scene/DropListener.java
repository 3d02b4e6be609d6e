/*
 * Callback receiving the dropped node and the touch coordinates at release.
 */
package net.midalor.scene;

public interface DropListener {
    void onDrop(SceneNode droppedNode, float touchX, float touchY);
}
