/*
 * Lets the tween engine animate a Rect4. Types 1 to 4 animate x, y, width or height alone, and
 * type 5 animates all four. getValues and setValues cast the target and delegate to read and
 * write.
 */
package net.midalor.binding;

import aurelienribon.tweenengine.TweenAccessor;

import net.midalor.engine.ecs.components.Rect4;

public class TransformBinding implements TweenAccessor {

	@Override
	public int getValues(Object t, int tweenType, float[]result) {
		return read((Rect4) t, tweenType, result);
	}
	
	@Override
	public void setValues(Object t, int tweenType, float[]newValues) {
		write((Rect4) t, tweenType, newValues);
	}
	
	
    /**
     * Returns the slot count: 1 for types 1 to 4 and 4 for type 5, so type 5 needs a result array
     * of at least four floats. Unknown types return -1.
     */
    public int read(Rect4 target, int type, float[] result) {
        int length = 1;
        switch (type) {
        
        case 1:
        	result[0] = target.getX();
        	break;
       
        case 2:
        	result[0] = target.getY();
        	break;
        	
        case 3: 
        	result[0] = target.getWidth();
        	break;
        	
        case 4: 
        	result[0] = target.getHeight();
        	break;
        	
        case 5: 
        	result[0] = target.getX();
        	result[1] = target.getY();
        	result[2] = target.getWidth();
        	result[3] = target.getHeight();
        	length = 4;
        	break;      	
        	
        default: assert false; return -1;
        }

        return length;
    }

    /**
     * Type 5 must keep read's slot order of x, y, width, height, or interpolated values land on
     * the wrong field. Unknown types are ignored.
     */
    public void write(Rect4 target, int type, float[] newValues) {
        switch (type) {
   
        case 1: target.setX(newValues[0]); break;

        case 2: target.setY(newValues[0]); break;
        
        case 3: target.setWidth(newValues[0]); break;

        case 4: target.setHeight(newValues[0]); break;
        
        case 5: 
        	target.setX(newValues[0]);
        	target.setY(newValues[1]);
        	target.setWidth(newValues[2]);
        	target.setHeight(newValues[3]);
        	break;
        }
    }
}
