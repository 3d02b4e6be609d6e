/*
 * Lets the tween engine animate a Point3. getValues and setValues cast the target and delegate to
 * read and write. The count that read returns tells the engine how many slots to interpolate.
 */
package net.midalor.binding;

import aurelienribon.tweenengine.TweenAccessor;

import net.midalor.engine.ecs.components.Point3;

public class Point3Binding implements TweenAccessor {


	@Override
	public int getValues(Object t, int tweenType, float[]result) {
		return read((Point3) t, tweenType, result);
	}
	
	@Override
	public void setValues(Object t, int tweenType, float[]newValues) {
		write((Point3) t, tweenType, newValues);
	}
	
	
    /**
     * Types 1 to 3 read x, y or z alone and return 1. Type 4 fills three slots, so result must
     * hold at least three floats. Unknown types return -1.
     */
    public int read(Point3 target, int type, float[] result) {
        int length = 1;
        switch (type) {
        
        case 1:
        	result[0] = target.getX();
        	break;
       
        case 2:
        	result[0] = target.getY();
        	break;
        	
        case 3: 
        	result[0] = target.getZ();
        	break;
        	
        case 4: 
        	result[0] = target.getX();
        	result[1] = target.getY();
        	result[2] = target.getZ();
        	length = 3;
        	break;      	
        	
        default: assert false; return -1;
        }

        return length;
    }

    /**
     * Uses the same type codes and slot order as read. An unknown type changes nothing.
     */
    public void write(Point3 target, int type, float[] newValues) {
        switch (type) {
   
        case 1: target.setX(newValues[0]); break;

        case 2: target.setY(newValues[0]); break;
        
        case 3: target.setZ(newValues[0]); break;

        case 4: 
        	target.setX(newValues[0]);
        	target.setY(newValues[1]);
        	target.setZ(newValues[2]);
        	break;
        }
    }
}
