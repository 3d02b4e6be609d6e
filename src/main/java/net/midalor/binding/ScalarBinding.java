/*
 * Lets the tween engine animate the single value of a Progress. The tween type is ignored, so
 * every type reads and writes exactly one float.
 */
package net.midalor.binding;

import aurelienribon.tweenengine.TweenAccessor;

import net.midalor.util.Progress;

public class ScalarBinding implements TweenAccessor{

	
	@Override
	public int getValues(Object t, int tweenType, float[]result) {
		return read((Progress) t, tweenType, result);
	}
	
	@Override
	public void setValues(Object t, int tweenType, float[]newValues) {
		write((Progress) t, tweenType, newValues);
	}
	
	 /**
	  * Always returns 1, so the engine interpolates a single slot whatever type was requested.
	  */
	 public int read(Progress target, int type, float[] result) {
	        result[0] = target.getValue();
	        return  1;
	    }

	    public void write(Progress target, int type, float[] newValues) {
	        target.setValue(newValues[0]);
	    }
}
