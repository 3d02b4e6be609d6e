/*
 * One drawn touch marker: activate and deactivate start alpha fade tweens on the controller's
 * ticker, its position eases toward goal each frame, and stillTime counts how long it has rested
 * there.
 */
package net.midalor.touch;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector3;

import net.midalor.util.Progress;

class TouchPoint {
	
	final TouchController controller;

	Progress alpha;
	int pointer;
	Vector3 position;
	Vector3 anchor;
	Vector3 goal;
	float stillTime;
	
	boolean active;
	TweenCallback releaser;

	TouchPoint(TouchController controller) {
		this.controller = controller;
		this.alpha = new Progress(0f);
		this.pointer = -1;
		this.position = new Vector3();
		this.anchor = new Vector3();
		this.goal = new Vector3();
		this.active = false;
		this.releaser = new PointReleaseListener(this);
	}
	
	float getAlpha() {
		return alpha.getValue();
	}

	void activate() {
		tweenIn();
		active = true;
		stillTime = 0f;
	}
	
	/**
	 * Adds delta while position is within 0.01 of goal and resets to zero otherwise; returns true
	 * once the rest exceeds 3 seconds, which is about 181 frames at a delta of 1/60.
	 */
	boolean isIdleTooLong(float delta) {
		if (position.dst(goal) < 0.01f) {
			stillTime += delta;
		} else {
			stillTime = 0f;
		}
		if (stillTime > 3f) {
			return true;
		}
		return false;
	}
	
	void deactivate() {
		tweenOut();
		// Clearing pointer stops findPoint from matching this point to later events.
		pointer = -1;
		active = false;
	}

	private void tweenIn() {
		// Fades the alpha to 1 over 0.2 seconds on the controller's ticker.
		Tween.to(alpha, 1, .2f).target(1f).start(controller.ticker);
	}
	
	private void tweenOut() {
		// The releaser callback may then return the point to the pool.
		Tween.to(alpha, 1, .3f).target(0f).setCallback(releaser).start(controller.ticker);
	}
	
	void setPosition(float x, float y) {
		position.set(x, y, 0f);
	}
	
	void moveTowardGoal(float intent) {
		position.lerp(goal, intent);
	}
	
	void setAnchor(float x, float y) {
		anchor.set(x, y, 0f);
	}
	
	float getX() {
		return position.x;
	}
	
	float getY() {
		return position.y;
	}

}
