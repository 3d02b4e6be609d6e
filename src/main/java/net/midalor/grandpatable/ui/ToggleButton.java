package net.midalor.grandpatable.ui;

import com.badlogic.gdx.utils.Array;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import net.midalor.scene.GameScreen;
import net.midalor.scene.input.GestureEvent;
import net.midalor.scene.input.Selectable;
import net.midalor.util.Progress;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.GameRegistry;

/** Represent a kind of button that toggles on a set of button codes
 */
public class ToggleButton extends BaseNode
  implements Selectable {

	protected String title;
	protected Vec3 position;
	protected float radius;
	
	protected float cullPadding;
	protected float rotationX;
	protected float rotationY;
	protected float rotationZ;
	
	protected Array shownStates;
	
	protected float showDuration = 2;
	protected float hideDuration = 2;
	protected Progress opacityTween;
	
	protected NodeCallback selectListener;	
	protected NodeListener toggleListener; 
	
	public ToggleButton(GameScreen sc, Vec3 position, float radius, float rotationY, String title, Integer ... states) {
		this.position = position;
		this.radius = radius;
		// Only the rotation about y is given; rotationZ and rotationX remain zero.
		this.rotationY = rotationY;
		this.title = title;

		// Opacity starts at zero, so the button is neither visible nor pickable until a tween raises
		// it.
		opacityTween = new Progress(0);

		shownStates = new Array(false, 5);
		shownStates.addAll(states);
		
	}

	public void setSelectListener(NodeCallback selectListener) {
		this.selectListener = selectListener;
	}
	
	public void setToggleListener(NodeListener toggleListener) {
		this.toggleListener = toggleListener;
	}
	
	public void setOpacity(float opacity) {
		opacityTween.setValue(opacity);
	}
	
	@Override
	public float getOpacity() {
		return opacityTween.getValue();
	}
	
	@Override
	public Progress getBrightness() {
		return animator;
	}
	
	@Override
	public Vec3 getPosition() {
		return position;
	}

	@Override
	public float getRadius() {
		return radius;
	}
	
	@Override
	public float getCullPadding() {
		return cullPadding;
	}
	

	public void setCullPadding(float cullPadding) {
		this.cullPadding = cullPadding;
	}
	
	@Override
	public float getRotationX() {
		return rotationX;
	}
	
	@Override
	public float getRotationY() {
		return rotationY;
	}
	
	@Override
	public float getRotationZ() {
		return rotationZ;
	}

	
	@Override
	public String getName() {
		return title;
	}

	@Override
	public boolean usesAdditionalTexture() {
		return false;
	}

	
	@Override
	public int getAdditionalTextureIndex() {
		return 0;
	}

	
	@Override
	public void onSelectionChanged(int newState, int oldState, GestureEvent event) {

		TweenManager tweenManager = GameRegistry.getInstance().getTweenManager();
		
		// A listed state raises the opacity toward 1, any other state lowers it toward 0, after
		// cancelling any running tween on it.
		boolean toggledOn = isToggledOn(newState);
		
			if (toggledOn) {
				tweenManager.killTarget(opacityTween);
				Tween.to(opacityTween, 1, showDuration).target(1.0F).
				ease(TweenEquations.easeInOutQuad).start(tweenManager);
			} else {
				tweenManager.killTarget(opacityTween);
				Tween.to(opacityTween, 1, hideDuration).target(0.0F).
				ease(TweenEquations.easeInOutQuad).start(tweenManager);
			}
		
		// The toggle listener gets on for a listed state and off otherwise, mirroring the opacity
		// tween.
		if (toggleListener != null) {
			if (toggledOn) {
				toggleListener.onToggledOn(this, newState, oldState);
			} else {
				toggleListener.onToggledOff(this, newState, oldState);
			}
		}
		
	}

	
	public boolean isToggledOn(Integer state) {
		boolean found = false;
		for (Integer b: (Iterable<Integer>) shownStates) {
			// Integer values are compared with equals, not by reference.
			if (b.equals(state)) {
				found = true;
				break;
			}
		}
	
		return found;
	}
	
	
	@Override
	public void onPicked() {
		if (selectListener != null) {
			selectListener.onSelected(this);
		}
	}
	
	@Override
	public void update(float delta) {
		
	}
	
	@Override
	public boolean isVisible() {
		// Any nonzero opacity, even mid-fade, keeps the button visible and so pickable.
		if (opacityTween.getValue() != 0) {
			return true;
		} 
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
}
