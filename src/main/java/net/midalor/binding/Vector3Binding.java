/*
 * Lets the tween engine animate a Vec3. Types 1 to 3 drive one axis, type 4 drives all three, and
 * type 5 drives only x and z, leaving y untouched. getValues and setValues cast the target and
 * delegate to read and write.
 */
package net.midalor.binding;

import aurelienribon.tweenengine.TweenAccessor;

import net.midalor.math2.Vec3;

public class Vector3Binding implements TweenAccessor {

	@Override
	public int getValues(Object t, int tweenType, float[]result) {
		return read((Vec3) t, tweenType, result);
	}
	
	@Override
	public void setValues(Object t, int tweenType, float[]newValues) {
		write((Vec3) t, tweenType, newValues);
	}
	
	
    public int read(Vec3 target, int type, float[] result) {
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
        	
        // Type 5 packs x into slot 0 and z into slot 1, skipping y. write reads them back from the
        // same two slots.
        case 5: 
        	result[0] = target.getX();
        	result[1] = target.getZ();
        	length = 2;
        	break;      	
        	
        default: assert false; return -1;
        }

        return length;
    }

    /**
     * Unknown types change nothing.
     */
    public void write(Vec3 target, int type, float[] newValues) {
        switch (type) {
   
        case 1: target.setX(newValues[0]); break;

        case 2: target.setY(newValues[0]); break;
        
        case 3: target.setZ(newValues[0]); break;

        case 4: 
        	target.setX(newValues[0]);
        	target.setY(newValues[1]);
        	target.setZ(newValues[2]);
        	break;
        	
        case 5: 
        	target.setX(newValues[0]);
        	target.setZ(newValues[1]);
        	break;
        	
        }
    }
}
