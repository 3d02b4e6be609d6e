/*
 * Common contract for positionable scene elements: position, size, scale, rotation, RGBA colour
 * channels, visibility, bounds and a hit test. Implementations may ignore some properties, as
 * ActorNode does with rotation.
 */
package net.midalor.scene;

public interface SceneNode {
    float getX();
    void setX(float x);
    float getY();
    void setY(float y);
    void setPosition(float x, float y);
    float getWidth();
    void setWidth(float width);
    float getHeight();
    void setHeight(float height);
    float getScaleX();
    void setScaleX(float scaleX);
    float getScaleY();
    void setScaleY(float scaleY);
    float getRotation();
    void setRotation(float degrees);
    float getRed();
    void setRed(float red);
    float getGreen();
    void setGreen(float green);
    float getBlue();
    void setBlue(float blue);
    float getAlpha();
    void setAlpha(float alpha);
    boolean isVisible();
    void setVisible(boolean visible);
    void setBounds(float x, float y, float width, float height);
    boolean contains(float x, float y);
}
