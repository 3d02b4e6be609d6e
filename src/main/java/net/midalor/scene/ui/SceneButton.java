package net.midalor.scene.ui;

import com.badlogic.gdx.utils.Array;

import net.midalor.scene.BaseSceneNode;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.Selectable;

/**
 * A 2-D widget: wraps a node and belongs to a set of screen states. When the screen enters one of
 * them every style's touchDown runs; when it leaves them every style's touchUp runs. The SceneNode
 * calls go to the wrapped node.
 */
public class SceneButton extends BaseSceneNode implements Selectable {
    private final BaseSceneNode node;
    private final Array<Integer> ids;
    private final Array<TouchListener> styles = new Array<TouchListener>();

    public SceneButton(BaseSceneNode node, Integer... ids) {
        this.node = node;
        this.ids = new Array<Integer>(ids);
    }

    public SceneButton(BaseSceneNode node, Array<Integer> ids) {
        this.node = node;
        // Keeps this Array itself, so later changes to it change the states the widget belongs to.
        this.ids = ids;
    }

    public BaseSceneNode getNode() {
        return node;
    }

    /** Styles are appended: each one added runs on every state change. */
    public void setStyle(TouchListener style) {
        styles.add(style);
    }

    @Override
    public void onSelectionChanged(int newState, int oldState, GestureEvent handler) {
        // Integer values are compared with equals, not by reference.
        if (ids.contains(newState, false)) {
            // Styles run in the order they were added.
            for (TouchListener style : styles) {
                style.touchDown(handler, this, newState, oldState);
            }
        } else if (ids.contains(oldState, false)) {
            for (TouchListener style : styles) {
                style.touchUp(handler, this, newState, oldState);
            }
        }
    }

    /**
     * The click also reaches the wrapped node, so a widget laid over a carousel (MenuScreen's
     * overlays) passes the click on to the carousel's pages.
     */
    @Override
    public void notifyDrag(float touchX, float touchY) {
        // This node's own handling runs before the wrapped node's.
        super.notifyDrag(touchX, touchY);
        node.notifyDrag(touchX, touchY);
    }

    /** The cached position is recorded as well as applied. */
    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Width and height go to the wrapped node only. The cached position is what the styles
        // move the widget back to.
        cachedX = x;
        cachedY = y;
        node.setBounds(x, y, width, height);
    }

    /** Updates only the cached position, which the styles move the widget back to. */
    @Override
    public void setPosition(float x, float y) {
        // The wrapped node is not moved; the new place shows only once a style's move tween or
        // setX/setY puts the widget there.
        cachedX = x;
        cachedY = y;
    }

    @Override
    public boolean contains(float x, float y) {
        // Hit tests use the wrapped node's bounds, wherever the cached position is.
        return node.contains(x, y);
    }

    @Override
    public float getX() {
        return node.getX();
    }

    @Override
    public void setX(float x) {
        node.setX(x);
    }

    @Override
    public float getY() {
        return node.getY();
    }

    @Override
    public void setY(float y) {
        node.setY(y);
    }

    @Override
    public float getWidth() {
        return node.getWidth();
    }

    @Override
    public void setWidth(float width) {
        node.setWidth(width);
    }

    @Override
    public float getHeight() {
        return node.getHeight();
    }

    @Override
    public void setHeight(float height) {
        node.setHeight(height);
    }

    @Override
    public float getScaleX() {
        return node.getScaleX();
    }

    @Override
    public void setScaleX(float scaleX) {
        node.setScaleX(scaleX);
    }

    @Override
    public float getScaleY() {
        return node.getScaleY();
    }

    @Override
    public void setScaleY(float scaleY) {
        node.setScaleY(scaleY);
    }

    @Override
    public float getRotation() {
        return node.getRotation();
    }

    @Override
    public void setRotation(float degrees) {
        node.setRotation(degrees);
    }

    @Override
    public float getRed() {
        return node.getRed();
    }

    @Override
    public void setRed(float red) {
        node.setRed(red);
    }

    @Override
    public float getGreen() {
        return node.getGreen();
    }

    @Override
    public void setGreen(float green) {
        node.setGreen(green);
    }

    @Override
    public float getBlue() {
        return node.getBlue();
    }

    @Override
    public void setBlue(float blue) {
        node.setBlue(blue);
    }

    @Override
    public float getAlpha() {
        return node.getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        node.setAlpha(alpha);
    }

    @Override
    public boolean isVisible() {
        // GestureEvent's hit test and the styles both read the wrapped node's visibility.
        return node.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        node.setVisible(visible);
    }
}
