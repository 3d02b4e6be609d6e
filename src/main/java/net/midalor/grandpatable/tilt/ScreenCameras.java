/*
 * Holds fixed camera placements for each screen and moves the shared camera rig between them.
 * setScreen ignores a request for the view it last applied. Otherwise it sends the rig a position,
 * a pivot target, a zoom target and sometimes an up vector, each with a duration, and usually
 * stops tweens on introPosition. The main menu instead starts endless tween loops on that vector.
 * The remaining helpers derive field-of-view and tilt values from the screen's aspect ratio, its
 * size class and the occupied grid, and test whether the camera is near its tilted game position.
 */
package net.midalor.grandpatable.tilt;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

import net.midalor.camera2.CameraRig;
import net.midalor.grid.Grid;
import net.midalor.grid.GridMetrics;
import net.midalor.grid.pick.PlanePicker;
import net.midalor.math2.Vec3;
import net.midalor.platform.ScreenSize;
import net.midalor.platform.ServiceLocator;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;

public class ScreenCameras {
    /**
     * The game and menu cameras share x 4.6 and height 20 and differ only by 0.325 in z. Each
     * target lies at height 0, 2 units further along z than its position.
     */
    static final Vec3 gameCameraPosition = new Vec3(4.6f, 20f, 0.325f);
    static final Vec3 gameCameraTarget = new Vec3(gameCameraPosition.getX(), 0, gameCameraPosition.getZ() + 2);
    static final Vec3 menuCameraPosition = new Vec3(4.6f, 20f, 0f);
    static final Vec3 menuCameraTarget = new Vec3(menuCameraPosition.getX(), 0, menuCameraPosition.getZ() + 2);
    private PlanePicker picker;


    /**
     * A shared, mutable vector that setScreen hands to cameraRig.follow and animates with tweens.
     * Most other views stop those tweens through killTarget.
     */
    Vec3 introPosition = new Vec3(5f, 18f, -10f);
    Vector3 tempDirection = new Vector3();
    /**
     * Scratch vectors that computeTiltAngle overwrites on each call.
     */
    Vec3 internalA = new Vec3(), internalB = new Vec3(), internalC = new Vec3();
    /**
     * The last view applied by setScreen. It starts as unknown, so the first request for any
     * listed view always runs.
     */
    private CameraView currentScreen = CameraView.unknown;

    ScreenCameras() {
    }

    /**
     * Both show methods move and pivot the rig over 0.75 and leave currentScreen unchanged. A
     * later setScreen therefore still compares against the view set before.
     */
    public void showMenuCamera() {
        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        cameraRig.moveTo(menuCameraPosition, 0.75f);
        cameraRig.pivotTo(menuCameraTarget, 0.75f);
    }

    public void showGameCamera() {
        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        cameraRig.moveTo(gameCameraPosition, 0.75f);
        cameraRig.pivotTo(gameCameraTarget, 0.75f);
    }

    public void setScreen(CameraView cameraTarget, Level level) {
        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        //Check if need new camera:
        if (currentScreen.equals(cameraTarget)) {
            return;
        }

        float fieldOfView;


        // Views without a case here (topDown, isometric, unknown) change nothing on the rig but
        // still become currentScreen below.
        switch (cameraTarget) {
            case SPLASH:
                // Splash pivots toward a fixed point, parks introPosition far back in z, has the
                // rig follow it and sets a zoom target of 20.
                cameraRig.pivotTo(new Vec3(5.0f, 4.0f, 1.8f), 0.5f);
                introPosition.set(5f, 4f, -45f);
                cameraRig.follow(introPosition, new Vec3(0, 0, 0), 0.1f);
                cameraRig.setZoomTarget(20, 0.05f);
                break;
            case MAIN_MENU:
                cameraRig.setMaxFov(42f);
                // The previous view picks one of three branches. From Splash, introPosition starts
                // far back and is tweened in. From About or Social, and from any other view, it is
                // placed at the menu point at once, with different pivot and zoom durations.
                boolean fromSpecials = currentScreen.equals(CameraView.ABOUT) || currentScreen.equals(CameraView.SOCIAL);


                fieldOfView = computeFov();
                if (currentScreen.equals(CameraView.SPLASH)) {
                    cameraRig.pivotTo(new Vec3(5.1f, 0.0f, 3.0f), 1.75f);
                    cameraRig.setZoomTarget(fieldOfView, 0.05f);
                    introPosition.set(5f, 4f, -45f);
                    cameraRig.follow(introPosition, new Vec3(0, 0, 0), 0.7f);

                    TweenManager tweens = GameRegistry.getInstance().getTweenManager();
                    // Tweens introPosition toward (5, 18, -10) over 2.5 after a 0.3 delay; the
                    // other two branches set that same point directly.
                    Tween.to(introPosition, 4, 2.5f).target(5f, 18f, -10f).delay(0.3f).ease(TweenEquations.easeInOutQuad).start(tweens);
                } else if (fromSpecials) {
                    cameraRig.pivotTo(new Vec3(5.1f, 0.0f, 3.0f), 0.25f);
                    cameraRig.setZoomTarget(fieldOfView, 0.4f);
                    introPosition.set(5f, 18f, -10f);
                    cameraRig.follow(introPosition, new Vec3(0, 0, 0), 0.3f);

                    GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                } else {
                    cameraRig.pivotTo(new Vec3(5.1f, 0.0f, 3.0f), 0.2f);
                    cameraRig.setZoomTarget(fieldOfView, 0.2f);
                    introPosition.set(5f, 18f, -10f);
                    cameraRig.follow(introPosition, new Vec3(0, 0, 0), 0.3f);
                    GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                }


                cameraRig.turnUpTo(0, 1, 0, 0.2f);

                // In the Universal Tween Engine, a repeat count of -1 repeats without end. These
                // loops therefore run until another view calls killTarget on introPosition.
                final int rounds = -1;

                TweenManager tweens = GameRegistry.getInstance().getTweenManager();
                // Two yoyo tweens on introPosition, each starting after a delay of 10, with
                // durations of 40 and 35. The first passes a waypoint of 7.5 on its way to 2.0,
                // and the second goes to 12.
                Tween.to(introPosition, 1, 40f).waypoint(7.5f).target(2.0f).delay(10f).repeatYoyo(rounds, 0.1f).start(tweens);

                Tween.to(introPosition, 2, 35f).target(12f).delay(10f).repeatYoyo(rounds, 0.1f).start(tweens);
                break;
            case CHEST:
                cameraRig.moveMotionTo(0, 10, 5.1f, 1.2f);
                cameraRig.pivotTo(new Vec3(0, 0, 5.1f + 1), 1.2f);
                cameraRig.setZoomTarget(15f, 0.5f);
                cameraRig.turnUpTo(0, 1, 0, 0.2f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case INGAME:
                cameraRig.setMaxFov(37f);
                Vec3 position, target;
                float fovY;

                // Small and normal screens frame the game from the menu camera's spot with the
                // compact tilt calculation. Other sizes use the game camera.
                boolean showOnlyGame = isCompactDisplay();
                float fov = computeFieldOfView(level);
                if (showOnlyGame) {
                    // The tilt angle is taken at the preferred field of view plus 1.25, a smaller
                    // margin than the 1.6 that CameraController uses.
                    fovY = computeTiltAngle(1.25f + fov, level, true);
                    // This branch hands the rig copies of the menu vectors, while the other branch
                    // passes the shared static game vectors themselves.
                    position = new Vec3(menuCameraPosition);
                    target = new Vec3(menuCameraTarget);
                } else {
                    fovY = computeTiltAngle(1.25f + fov, level, false);
                    position = gameCameraPosition;
                    target = gameCameraTarget;
                }

                cameraRig.moveTo(position, 0.75f);
                cameraRig.pivotTo(target, 0.75f);
                cameraRig.setZoomTarget(fovY, 0.75f);
                // In game the up vector is +z, unlike the +y used by the main menu and chest
                // views.
                cameraRig.turnUpTo(0, 0, 1, 0.2f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case ABOUT:
                cameraRig.moveMotionTo(11.33f - 1.3f, 4.515f, -0.857f - 1f, 1.2f);
                cameraRig.pivotTo(new Vec3(11.33f + 0.05f, 0, -0.857f + 1), 1.2f);
                cameraRig.setZoomTarget(13.2f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case SOCIAL:
                cameraRig.moveMotionTo(11.5f - 1.54f, 4.515f, 2.07f - 1f, 1.2f);
                cameraRig.pivotTo(new Vec3(12.05f, 0.55f, 2.28f), 1.2f);
                cameraRig.setZoomTarget(13f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case DRAWER:
                cameraRig.moveMotionTo(5.25f, 10.515f, -9.075f, 1.2f);
                cameraRig.pivotTo(new Vec3(5.25f, 0, -9.075f + 4.1f), 1.2f);
                cameraRig.setZoomTarget(23.25f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case LANGUAGES:
                cameraRig.moveMotionTo(11.9f, 4.15f, -1.570f, 0.85f);
                cameraRig.pivotTo(new Vec3(11.9f, 0, -1.57f + 0.1f), 0.85f);
                cameraRig.setZoomTarget(16f, 0.7f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case RADIO:
                cameraRig.moveMotionTo(10f - 1.54f, 6.0f, 1.5f - 1f, 1.2f);
                cameraRig.pivotTo(new Vec3(5.8f, 1.5f, 5.5f), 1.2f);
                cameraRig.setZoomTarget(31f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case PURCHASES:
                cameraRig.moveMotionTo(11.35f - 1.54f, 1f, 3.9f - 1f, 1.2f);
                cameraRig.pivotTo(new Vec3(12f, 0.9f, 3.55f), 1.2f);
                cameraRig.setZoomTarget(20f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case GOOGLEGAMES:

                cameraRig.moveMotionTo(10.85f, 4.15f, -1.570f, 0.85f);
                cameraRig.pivotTo(new Vec3(10.85f, 0, -1.57f + 0.1f), 0.85f);
                cameraRig.setZoomTarget(14.5f, 0.7f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_WALLHOLE:
                cameraRig.moveMotionTo(8.5f, 1.5f, 11.15f, 0.35f);
                cameraRig.pivotTo(new Vec3(10f, -1.2f, 16.15f), 0.5f);
                cameraRig.setZoomTarget(22f, 0.45f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_BOOKCHEST:
                cameraRig.moveMotionTo(11f, -0.9f, -8f, 0.7f);
                cameraRig.pivotTo(new Vec3(10.5f, -3.45f, -2f), 0.7f);
                cameraRig.setZoomTarget(18f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_BOOK:
                cameraRig.moveMotionTo(9f, 2.5f, 1.5f, 0.7f);
                cameraRig.pivotTo(new Vec3(10.3f, 0.75f, 2.1f), 0.7f);
                cameraRig.setZoomTarget(36f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_BOOK_LOCK:
                cameraRig.moveMotionTo(8.5f, 1.5f, 2.2f, 0.7f);
                cameraRig.pivotTo(new Vec3(11.2f, 0, 2.5f), 0.7f);
                cameraRig.setZoomTarget(18f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_BOOK_OPEN:
                final float bookX = 10.83f;
                final float bookZ = 1.83f;
                cameraRig.moveMotionTo(bookX, 3.1f, bookZ, 1.0f);
                cameraRig.pivotTo(new Vec3(bookX + 0.07f, 0.8f, bookZ + 0.2f), 1.0f);
                cameraRig.setZoomTarget(34f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case MINIGAME_BOOK_CLUE:
                cameraRig.moveMotionTo(7.8f, 3.0f, 5.2f, 1.2f);
                cameraRig.pivotTo(new Vec3(7.75f, 0.51f, 6.0f), 1.2f);

                cameraRig.setZoomTarget(18f, 0.8f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case SOKOAD:
                cameraRig.moveMotionTo(10.0f, 3, 3.5f, 0.9f);
                cameraRig.pivotTo(new Vec3(12.1f, 0.75f, 3.5f), 1.2f);
                cameraRig.setZoomTarget(15f, 0.5f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case PIRATE:

                cameraRig.moveMotionTo(4f - 1.54f, 3.0f, 5.0f - 1f, 1.0f);
                cameraRig.pivotTo(new Vec3(3.7f, 2.6f, 5.5f), 1.0f);
                cameraRig.setZoomTarget(12f, 0.5f);

                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
            case OPTIONS:
                cameraRig.moveMotionTo(-0.350f, 5.150f, -1.2f, 0.85f);
                cameraRig.pivotTo(new Vec3(-0.35f, 0, -1.2f + 0.1f), 0.85f);
                cameraRig.setZoomTarget(23f, 0.7f);
                GameRegistry.getInstance().getTweenManager().killTarget(introPosition);
                break;
        }//END switch

        //Update screen
        currentScreen = cameraTarget;
    }

    /**
     * Passes the pairs (1.77, 35) and (1.33, 43) and the current width-to-height ratio to
     * MathUtil.intersect. The result becomes the main menu's zoom target. For example, 1920 by
     * 1080 gives a ratio of about 1.78.
     */
    private float computeFov() {
        Graphics graphics = Gdx.app.getGraphics();
        float minAspect = 1.77f, maxAspect = 1.33f;
        float fo1, fo2;
        fo1 = 35F;
        fo2 = 43F;

        float aspectRatio = graphics.getWidth() / (float) graphics.getHeight();
        return MathUtil.intersect(minAspect, fo1, maxAspect, fo2, aspectRatio);
    }


    /**
     * Only the SMALL and NORMAL sizes reported by the platform count as compact.
     */
    private boolean isCompactDisplay() {
        ScreenSize size = ServiceLocator.getInstance().getPlatformOperations().getScreenSize();
        return size.equals(ScreenSize.SMALL) || size.equals(ScreenSize.NORMAL);
    }

    /**
     * Builds the point gameCameraPosition plus (clamped angle, last offset, last angle) from the
     * tilt controller. It reports whether the camera lies within radiusNear of that point, the
     * boundary included.
     */
    public boolean isWithinReach(float radiusNear, TiltController tilt) {
        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        tempDirection.set(gameCameraPosition);
        tempDirection.add(tilt.getClampedAngle(), tilt.getLastOffset(), tilt.getLastAngle());

        return cameraRig.getCamera().position.dst(tempDirection) <= radiusNear;
    }

    public CameraView getCurrentScreen() {
        return currentScreen;
    }

    float computeFieldOfView(Level level) {
        float defaultFov = -1;
        Grid grid = level.getGrid();
        int maxRight = TileBounds.getOccupiedWidth(grid);
        int maxForward = TileBounds.getOccupiedDepth(grid);
        // This is float division, so a height of 0 yields infinity or NaN rather than throwing.
        float actualRatio = Gdx.app.getGraphics().getWidth() / (float) Gdx.app.getGraphics().getHeight();
        float min = 1.6f, max = 1.3333334f;
        float minFov = 2.0f, maxFov = 0.1f;
        // For non-compact screens, this is a straight line through aspect 1.333 giving 2.0 and
        // aspect 1.6 giving 0.1. For example, ratio 1.6 gives (0.1333 + 3.04 − 3.2) / −0.2667 =
        // 0.1.
        float fieldOfView = maxFov * max + (actualRatio * minFov - actualRatio * maxFov) - min * minFov;
        float finalFov = fieldOfView / (max - min);
        if (isCompactDisplay()) {
            // Compact screens use the occupied grid's width-to-depth ratio in place of the screen
            // aspect.
            float ratio = (float) maxRight / (float) maxForward;

            // The negated test also sends NaN, from a width and depth of 0, into this branch. A
            // ratio at or below 1.6 returns the default of -1.
            if (!(ratio <= min)) {
                float minRatio = -1;
                float maxRatio = 0.2f;
                // This works out to (1.2 × ratio − 2.32) / −0.2667. For example, ratio 2 gives
                // 0.08 / −0.2667 ≈ −0.3, and a ratio just above 1.6 gives about 1.5.
                fieldOfView = minRatio * minFov + (ratio * maxRatio - ratio * minRatio) - min * maxRatio;
                finalFov = fieldOfView / (max - min);

            } else {
                finalFov = defaultFov;
            }
        }

        return finalFov;
    }


    float computeTiltAngle(float offset, Level level, boolean showOnlyGame) {
        float result = 0f;
        GameRegistry gameRegistry = GameRegistry.getInstance();
        // The PlanePicker is created on the first call from the registry's grid metrics and is
        // kept for later calls.
        if (picker == null) {
            picker = new PlanePicker(gameRegistry.getGridMetrics());
        }
        GridMetrics metrics = gameRegistry.getGridMetrics();
        PerspectiveCamera perspectiveCamera = (PerspectiveCamera) gameRegistry.getCameraRig().getCamera();

        // The reach along x defaults to 11. In compact mode it is the occupied grid width
        // converted by metrics.toX and passed through MathUtil.min with 9.
        float maxDistance = 11;
        if (showOnlyGame) {
            Grid grid = level.getGrid();
            maxDistance = metrics.toX(TileBounds.getOccupiedWidth(grid));
            maxDistance = MathUtil.min(maxDistance, 9.0f);
        }
        internalA.copyFrom(gameCameraPosition);
        internalB.copyFrom(gameCameraTarget);
        // Only the x of internalC is written here, so its y and z keep whatever values the vector
        // already holds.
        internalC.setX(maxDistance + offset);


        // The angle is the arcsine of the target-to-C distance over the position-to-C distance.
        // Math.asin returns NaN when that ratio exceeds 1, and 0 to π/2 for ratios from 0 to 1.
        double asinAngle = Math.asin(internalB.dst(internalC) / internalA.dst(internalC));

        // radians to degrees
        result = (float) (asinAngle * 57.2957763671875) * 1.0f;


        return result;
    }

}
