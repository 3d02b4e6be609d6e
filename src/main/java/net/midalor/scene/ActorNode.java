/*
 * Adapts a scene2d Actor to the SceneNode interface. Position, size, scale, colour channels and
 * visibility read from and write to the wrapped actor, while rotation is not passed through. Hit
 * testing uses the actor's unscaled rectangle. setPosition only updates the cached coordinates
 * inherited from BaseSceneNode, whereas setBounds updates both the cache and the actor.
 */
package net.midalor.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

import net.midalor.math.MathUtil;

public class ActorNode extends BaseSceneNode{

    /**
     * Every accessor dereferences this, so it must be set through the constructor or setActor
     * before any other call.
     */
    Actor actor;

    public ActorNode(Actor actor){
        super();
        this.actor = actor;
    }

    /**
     * Leaves actor null until setActor is called.
     */
    public ActorNode() {
        super();
    }

    protected void setActor(Actor actor){
        this.actor = actor;
    }

    public Actor getActor() {
        return actor;
    }

    @Override
    public boolean contains(float touchX, float touchY) {
        // Tests against the actor's x, y, width and height; scale is not passed in, so a scaled
        // actor keeps its unscaled hit area.
        return MathUtil.isInsideRect(touchX, touchY, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Caches the position, then moves and resizes the actor, unlike setPosition, which only
        // caches.
        cachedX = x;
        cachedY = y;

        setX(x);
        setY(y);
        setWidth(width);
        setHeight(height);
    }

    @Override
    public float getX() {
        return actor.getX();
    }

    @Override
    public float getY() {
        return actor.getY();
    }

    @Override
    public float getWidth() {
        return actor.getWidth();
    }

    @Override
    public float getHeight() {
        return actor.getHeight();
    }

    @Override
    public float getScaleX() {
        return actor.getScaleX();
    }

    @Override
    public float getScaleY() {
        return actor.getScaleY();
    }

    @Override
    public float getRotation() {
        // Rotation is not supported
        return -1;
    }

    @Override
    public float getRed() {
        return actor.getColor().r;
    }

    @Override
    public float getGreen() {
        return actor.getColor().g;
    }

    @Override
    public float getBlue() {
        return actor.getColor().b;
    }

    @Override
    public float getAlpha() {
        return actor.getColor().a;
    }

    @Override
    public boolean isVisible() {
        return actor.isVisible();
    }

    @Override
    public void setX(float x) {
        actor.setX(x);
    }

    @Override
    public void setY(float y) {
        actor.setY(y);
    }

    @Override
    public void setWidth(float width) {
        actor.setWidth(width);
    }

    @Override
    public void setHeight(float height) {
        actor.setHeight(height);
    }

    public void setUniformScale(float uniformScale) {
        // Applies the same factor to both axes.
        setScaleX(uniformScale);
        setScaleY(uniformScale);
        setRotation(uniformScale);
    }

    @Override
    public void setScaleX(float scaleX) {
        actor.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        actor.setScaleY(scaleY);
    }

    @Override
    public void setRotation(float degrees) {
        // rotation is not applied
    }

    @Override
    public void setRed(float red) {
        // Writes into the actor's own Color object, so the change takes effect without calling
        // setColor.
        actor.getColor().r = red;
    }

    @Override
    public void setGreen(float green) {
        actor.getColor().g = green;
    }

    @Override
    public void setBlue(float blue) {
        actor.getColor().b = blue;
    }

    @Override
    public void setAlpha(float alpha) {
        actor.getColor().a = alpha;
    }

    @Override
    public void setVisible(boolean visible) {
        actor.setVisible(visible);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only the cache changes; the actor stays put, so use setX, setY or setBounds to move it.
        cachedX = x;
        cachedY = y;
    }
}
