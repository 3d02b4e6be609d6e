/*
 * Tracks the box cursor and drives the hint shadow: each render call first updates state, then has
 * its ShadowBatch, built on the same shader and cursor, draw the "hint-shadow" model. update
 * watches the cursor's active flag and acts only when it changes. Turning on snaps position to the
 * cursor cell and starts the fade-in tweens here and in the batch; turning off starts both
 * fade-outs. Between those changes, two SmoothMover springs, one per axis, ease the position
 * toward the last cursor cell, while tint, glow and position are animated through the shared
 * TweenManager.
 */
package net.midalor.grandpatable.render.shadow;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import net.midalor.asset.AssetLibrary;
import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.grandpatable.box.BoxMoverReader;
import net.midalor.camera2.CameraRig;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.Assets;
import net.midalor.grandpatable.level.Level;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.motion.SmoothMover;

public class ShadowEffect {

    /**
     * Smoothed world position; x and z follow the springs, and fadeIn also tweens it.
     */
    private Vec3 position;
    private SmoothMover xSpring;
    private SmoothMover zSpring;
    Point3 tint;
    Rect4 glow;

    private ShaderProgram shader;
    private Matrix4 transform;
    private BoxMoverReader cursor;

    /**
     * Last cursor cell; it is kept while the cursor is inactive, so the springs keep aiming at it.
     */
    private int tileX;
    private int tileZ;
    private Vec3 scratch = new Vec3();
    private ShadowBatch shadowBatch;

    /**
     * Whether the cursor was active on the previous update; used to detect when it turns on or
     * off.
     */
    private boolean active;

    public ShadowEffect(ShaderProgram program, BoxMoverReader cursor, Level world) {
        this.shader = program;
        this.cursor = cursor;

        shadowBatch = new ShadowBatch(program, cursor, world);

        tint = new Point3(0.95f, 0.9f, 0.95f);
        glow = new Rect4(1.3f, 1.3f, 1.3f, 0.0f);

        transform = new Matrix4();

        position = new Vec3();
        xSpring = new SmoothMover(10.0f, 5.0f, 2.0f);
        zSpring = new SmoothMover(10.0f, 5.0f, 2.0f);

        active = false;
    }

    public void render(CameraRig cameraRig, float dt) {
        AssetLibrary models = Assets.getInstance().getModels();
        Camera camera = cameraRig.getCamera();

        update(dt);

        // update runs first, so when the cursor turns on, the batch's alpha is already reset and
        // its fade-in started before it draws.
        shadowBatch.render(models.getAsset("hint-shadow"), camera);
    }

    private void update(float delta) {
        if (cursor.isActive()) {
            tileX = cursor.getX();
            tileZ = cursor.getZ();

            if (!active) {
                active = true;

                // reset comes before fadeIn so the springs start at the new cell instead of
                // sliding from the old one, and the tint tween starts from the dimmer reset value.
                reset();

                fadeIn();
                shadowBatch.fadeIn();
            }

        } else {
            if (active) {
                active = false;

                fadeOut();
                shadowBatch.fadeOut();
            }
        }

        GridMetrics grid = GameRegistry.getInstance().getGridMetrics();

        float x = grid.toX(tileX);
        float z = grid.toZ(tileZ);

        // Each spring takes the target cell's world coordinate as its goal and returns the next
        // value from the current one and delta.
        xSpring.setPosition(x);
        x = xSpring.update(position.getX(), delta);
        position.setX(x);

        zSpring.setPosition(z);
        z = zSpring.update(position.getZ(), delta);
        position.setZ(z);
    }

    private void reset() {
        GridMetrics grid = GameRegistry.getInstance().getGridMetrics();

        position.setX(grid.toX(tileX));
        position.setY(0.0f);
        position.setZ(grid.toZ(tileZ));

        // Example: reset sets tint to (0.9, 0.85, 0.9), and fadeIn then tweens it back to the
        // constructor's (0.95, 0.9, 0.95) over 1.25.
        tint.setX(0.9f);
        tint.setY(0.85f);
        tint.setZ(0.9f);
    }

    /**
     * Glow tweens toward 0.45 over 1.0 and tint toward (0.95, 0.9, 0.95) over 1.25; the position
     * tween runs toward 0.10 over 0.8, then yo-yos toward 0.15 over 1.5 for 99999 repeats until
     * fadeOut kills it.
     */
    private void fadeIn() {
        TweenManager tweenMgr = GameRegistry.getInstance().getTweenManager();

        Tween glowReveal = Tween.to(glow, 4, 1.0f)
                .ease(TweenEquations.easeInOutQuad)
                .target(0.45f);

        Tween tintAdjust = Tween.to(tint, 4, 1.25f)
                .ease(TweenEquations.easeInOutQuad)
                .target(0.95f, 0.9f, 0.95f);

        glowReveal.start(tweenMgr);
        tintAdjust.start(tweenMgr);

        Timeline pulse = Timeline.createSequence();
        pulse.push(Tween.to(position, 2, 0.8f).ease(TweenEquations.easeInOutQuad).target(0.10f));
        pulse.push(Tween.to(position, 2, 1.5f).ease(TweenEquations.easeInOutQuad).target(0.15f).repeatYoyo(99999, 0.0f));

        pulse.start(tweenMgr);
    }

    private void fadeOut() {
        TweenManager tweenMgr = GameRegistry.getInstance().getTweenManager();

        // Running tweens on glow, tint and position are stopped first so the endless pulse and the
        // fade-in cannot fight the fade-out.
        tweenMgr.killTarget(glow);
        tweenMgr.killTarget(tint);
        tweenMgr.killTarget(position);

        // Glow fades to 0 and tint returns to (1.0, 0.95, 1.0), both over 0.5; position is left
        // wherever the killed pulse stopped.
        Tween glowOut = Tween.to(glow, 4, 0.5f)
                .ease(TweenEquations.easeInOutQuad)
                .target(0.0f);

        Tween tintReturn = Tween.to(tint, 4, 0.5f)
                .ease(TweenEquations.easeInOutQuad)
                .target(1.0f, 0.95f, 1.0f);

        glowOut.start(tweenMgr);
        tintReturn.start(tweenMgr);
    }
}
