/*
 * Draws each tracked touch point as the shared image centred on the point and faded by the point's
 * alpha, and also draws the ghost point when the controller is in control-key mode.
 */
package net.midalor.touch;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SceneRenderer {
	SpriteBatch batch;
	OrthographicCamera camera;
	
	TouchController controller;
	Image image;
	
	SceneRenderer(TouchController controller, Image image) {
		batch = new SpriteBatch(20);
		this.controller = controller;
		this.image = image;
		camera = new OrthographicCamera();
	}

	/**
	 * Centres an orthographic camera on the screen so that one world unit is one pixel with the
	 * origin at bottom-left, which matches the y-flipped coordinates that TouchController stores.
	 */
	public void resize(int width, int height) {
		camera.position.x = width / 2.0f;
		camera.position.y = height / 2.0f;
		camera.viewportWidth = width;
		camera.viewportHeight = height;
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}
	
	void render(float delta) {
		batch.begin();
		{
			for (TouchPoint point : controller.points) {
				drawPoint(point);
			}
			
			if (controller.ignoreRightButton) {
				drawPoint(controller.ghostPoint);
			}
		}
		batch.end();
	}

	private void drawPoint(TouchPoint point) {
		// A released point keeps drawing while its fade-out alpha is above zero.
		if (point.active || point.getAlpha() != 0) {
			float halfWidth = image.getWidth() / 2.0f;
			float halfHeight = image.getHeight() / 2.0f;
			float x = point.getX() - halfWidth;
			float y = point.getY() - halfHeight;
			image.setPosition(x, y);
			
			// The point's alpha is passed as the parent alpha, so the image fades with the tween.
			image.draw(batch, point.getAlpha());
		}
	}
	
}
