/*
 * Fade-out callback that returns a finished touch point to the pool and removes it from the
 * controller's list.
 */
package net.midalor.touch;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PointReleaseListener implements TweenCallback {

	final TouchPoint point;
	
	PointReleaseListener(TouchPoint point) {
		this.point = point;
	}
	
	@Override
	public void onEvent(int type, BaseTween<?> source) {
		// The ghost point is not pooled, so it is never freed.
		if (point.controller.ghostPoint != point) {
			// event types 8 and 4 end the fade-out tween
			if (type == 8 || type == 4) {
				point.controller.pool.free(point);
				point.controller.points.removeValue(point, true); // by identity
			}
		}
	}

}
