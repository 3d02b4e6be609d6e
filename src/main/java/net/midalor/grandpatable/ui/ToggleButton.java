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
	
	protected float opacity;
	protected float offsetZ;
	protected float insetX;
	protected float insetY;
	
	protected Array toggleButtons;
	
	protected float showDuration = 2;
	protected float hideDuration = 2;
	protected Progress scaleTween;
	
	protected NodeCallback selectListener;	
	protected NodeListener pressListener; 
	
	public ToggleButton(GameScreen sc, Vec3 position, float radius, float height, String title, Integer ... treeLines) {
		this.position = position;
		this.radius = radius;
		// The height argument is stored as insetX; insetY and offsetZ remain zero.
		this.insetX = height;
		this.title = title;

		// Scale starts at zero, so the button is neither hovered nor pickable until a tween raises
		// it.
		scaleTween = new Progress(0);

		toggleButtons = new Array(false, 5);
		toggleButtons.addAll(treeLines);
		
	}

	public void setSelectListener(NodeCallback selectListener) {
		this.selectListener = selectListener;
	}
	
	public void setPressListener(NodeListener pressListener) {
		this.pressListener = pressListener;
	}
	
	public void setTarget(float val) {
		scaleTween.setValue(val);
	}
	
	@Override
	public float getScale() {
		return scaleTween.getValue();
	}
	
	@Override
	public Progress getTween() {
		return animator;
	}
	
	@Override
	public Vec3 getPosition() {
		return position;
	}

	@Override
	public float checkAll() {
		return radius;
	}
	
	@Override
	public float countOccupiedTargets() {
		return opacity;
	}
	

	public void setOpacity(float alpha) {
		this.opacity = alpha;
	}
	
	@Override
	public float getOffsetZ() {
		return offsetZ;
	}
	
	@Override
	public float getInsetX() {
		return insetX;
	}
	
	@Override
	public float getInsetY() {
		return insetY;
	}

	
	@Override
	public String getName() {
		return title;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	
	@Override
	public int getLayer() {
		return 0;
	}

	
	@Override
	public void onSelectionChanged(int id, int click, GestureEvent event) {

		TweenManager s = GameRegistry.getInstance().getTweenManager();
		
		// A listed id grows the scale toward 1, any other id shrinks it toward 0, after cancelling
		// any running tween on it.
		boolean isTouched = isToggledOn(id);
		
			if (isTouched) {
				s.killTarget(scaleTween);
				Tween.to(scaleTween, 1, showDuration).target(1.0F).
				ease(TweenEquations.easeInOutQuad).start(s);
			} else {
				s.killTarget(scaleTween);
				Tween.to(scaleTween, 1, hideDuration).target(0.0F).
				ease(TweenEquations.easeInOutQuad).start(s);
			}
		
		// The press listener gets down for a listed id and up otherwise, mirroring the scale
		// tween.
		if (pressListener != null) {
			if (isTouched) {
				pressListener.onTouchDown(this, id, click);
			} else {
				pressListener.onTouchUp(this, id, click);
			}
		}
		
	}

	
	public boolean isToggledOn(Integer button) {
		boolean isOkey = false;
		for (Integer b: (Iterable<Integer>) toggleButtons) {
			// Integer values are compared with equals, not by reference.
			if (b.equals(button)) {
				isOkey = true;
				break;
			}
		}
	
		return isOkey;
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
	public boolean isHovered() {
		// Any nonzero scale, even mid-shrink, keeps the button hoverable and so pickable.
		if (scaleTween.getValue() != 0) {
			return true;
		} 
		return false;
	}
	
	@Override
	public boolean isInteractive() {
		return true;
	}
	
}
