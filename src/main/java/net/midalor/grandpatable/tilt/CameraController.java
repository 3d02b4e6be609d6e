/*
 * Steers the shared camera using ScreenCameras and a TiltController. moveTo records the requested
 * view and asks ScreenCameras to frame it. update acts only once at least a quarter second has
 * built up. On such a tick, the in-game view must be showing, the screen untouched, no pan state
 * active and the camera near its tilted game position. When all hold, update may raise the zoom
 * target and switch between game and menu cameras by where the back button sits. The tilt
 * controller is then stepped with the time that built up.
 */
package net.midalor.grandpatable.tilt;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;

import java.util.Iterator;

import net.midalor.camera2.CameraRig;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ui.NavigationButton;
import net.midalor.grandpatable.items.GameScreen;
import net.midalor.grandpatable.level.Level;

public class CameraController {
    boolean autoFollow = true;
    float targetFov = 0;
    float targetDistance = 0;
    Vec3 cameraPosition = new Vec3(), cameraTarget = new Vec3();
    Vec3 tempPosition = new Vec3(), tempTarget = new Vec3();
    private CameraView state = CameraView.unknown;
    private float elapsedTime = 0f;
    private ScreenCameras screenCameras = new ScreenCameras();
    TiltController tilt = new TiltController(this);

    public CameraController(GridMetrics metrics) {

    }


    public CameraView getState() {
        return state;
    }

    protected ScreenCameras getScreenCameras() {
        return screenCameras;
    }

    public void moveTo(CameraView state, Level level) {
        this.state = state;
        screenCameras.setScreen(state, level);
    }

    public void zoomIn(Level level) {
        GameRegistry.getInstance().getCameraRig().update(0.5F);
    }

    public void update(Level level, float delta, GameScreen gameScreen) {
        // Frame time builds up until it reaches 0.25. For example, frames of 0.1 return on the
        // first and second calls and run on the third with a tick of about 0.3.
        elapsedTime += delta;
        if (elapsedTime < 0.25f)
            return;
        float tick = elapsedTime;
        elapsedTime = 0;

        boolean inGame = screenCameras.getCurrentScreen().equals(CameraView.INGAME);
        boolean panning = this.isPanKey(gameScreen.getState());
        boolean touched = Gdx.input.isTouched();
        // The radius 1.6 is the distance allowed between the camera and the game camera position
        // shifted by the tilt controller's values.
        boolean nearTarget = screenCameras.isWithinReach(1.6f, tilt);

        if (inGame && !touched && nearTarget && !panning) {
            // This receives the single frame delta, not the accumulated tick.
            adjustFieldOfView(delta, level);
            handleBackNavigation(gameScreen);
        }
        // The tilt controller is updated on the throttled ticks, with the time since the last one.
        tilt.update(tick);

    }

    /**
     * Pan states are the screen state codes 110 to 113; every other code returns false.
     */
    private boolean isPanKey(int key) {
        switch (key) {
            case 110:
            case 111:
            case 112:
            case 113:
                return true;
        }

        return false;
    }

    /**
     * Only the state codes 100 and 101 count, and handleBackNavigation does nothing for any other
     * state.
     */
    private boolean isRotateKey(int key) {
        switch (key) {
            case 100:
            case 101:
                return true;
        }

        return false;
    }

    private void handleBackNavigation(GameScreen gameScreen) {
        if (gameScreen == null) {
            return;
        }

        int key = gameScreen.getState();
        if (!isRotateKey(key)) {
            return;
        }

        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        // Each entity is cast to NavigationButton, so any other entity type throws
        // ClassCastException here. Only the first entity named back is handled, and then the
        // method returns.
        Iterator iterator = gameScreen.entityIterator();
        while (iterator.hasNext()) {
            NavigationButton button = (NavigationButton) iterator.next();
            if (!button.getName().equals("back")) {
                continue;
            }

            Vec3 buttonPosition = button.getPosition();
            cameraPosition.copyFrom(buttonPosition);
            // If the back button's position lies inside the camera frustum, the game camera is
            // shown and the state becomes 100. Otherwise the menu camera is shown and the state
            // becomes 101.
            if (cameraRig.getCamera().frustum.pointInFrustum(cameraPosition)) {
                this.screenCameras.showGameCamera();
                gameScreen.setState(100);
            } else {
                this.screenCameras.showMenuCamera();
                gameScreen.setState(101);
            }

            return;
        }
    }

    private void adjustFieldOfView(float delta, Level level) {
        CameraRig cameraRig = GameRegistry.getInstance().getCameraRig();
        PerspectiveCamera perspectiveCamera = (PerspectiveCamera) cameraRig.getCamera();
        float preferredFov = screenCameras.computeFieldOfView(level);
        float allowedFov = screenCameras.computeTiltAngle(preferredFov + 1.6f, level, true);
        // The zoom target is only ever raised. For example, a current field of view of 30 with an
        // allowed 34 sets the target to 34 over 0.5, while a current 36 leaves it unchanged.
        if (perspectiveCamera.fieldOfView < allowedFov) {
            cameraRig.setZoomTarget(allowedFov, 0.5f);
        }
    }

}
