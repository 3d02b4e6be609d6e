/*
 * Callbacks fired by BaseSceneNode when a node is pressed or released.
 */
package net.midalor.scene;

public interface StateListener {
    void onPress(SceneNode node);
    void onRelease(SceneNode node);
}
