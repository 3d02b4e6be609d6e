/*
 * Lets the tween engine animate a SceneNode's position, scale and colour. getValues and setValues
 * cast the target and delegate to read and write, which share one set of type codes. The count
 * that read returns sets how many slots the engine interpolates for each type.
 */
package net.midalor.binding;

import aurelienribon.tweenengine.TweenAccessor;

import net.midalor.scene.SceneNode;

public class Rect4Binding implements TweenAccessor {

    @Override
	public int getValues(Object t, int tweenType, float[]result) {
		return read((SceneNode) t, tweenType, result);
	}
	
	@Override
	public void setValues(Object t, int tweenType, float[]newValues) {
		write((SceneNode) t, tweenType, newValues);
	}

    /**
     * Codes are 1 for x, 2 for y, 4 for x and y (2 slots), 8 for scale x, 9 for scale y, 11 for
     * both scales (2 slots), 16 for alpha, and 17 for red, green, blue and alpha (4 slots). The
     * codes are not consecutive, so a value like 3 falls to the default and returns -1.
     */
    public int read(SceneNode target, int type, float[] result) {
        int length = 1;
        switch (type) {
        
        case 1:
        	result[0] = target.getX();
        	break;
        case 2:
        	result[0] = target.getY();
        	break;
        case 4: 
        	result[0] = target.getX();
        	result[1] = target.getY();
        	length = 2;
        	break;
        	
        case 8: result[0] = target.getScaleX(); break;
        case 9: result[0] = target.getScaleY(); break;
        case 11: 
        	result[0] = target.getScaleX();
        	result[1] = target.getScaleY();
        	length = 2;
        	break;
        	
        case 16: result[0] = target.getAlpha(); break;
        
        case 17:
        	result[0] = target.getRed();
        	result[1] = target.getGreen();
        	result[2] = target.getBlue();
        	result[3] = target.getAlpha();
        	length = 4;
        	break;
        	
        default: assert false; return -1;
        }

        return length;
    }

    /**
     * Writes slots back in the same order that read fills them. A mismatch would put interpolated
     * values on the wrong property. Unknown codes change nothing.
     */
    public void write(SceneNode target, int type, float[] newValues) {
        switch (type) {
        
        case 1: target.setX(newValues[0]); break;

        case 2: target.setY(newValues[0]); break;
        
        case 4: 
        	target.setX(newValues[0]);
        	target.setY(newValues[1]);
        	break;
        	
        case 8: target.setScaleX(newValues[0]); break;
        case 9: target.setScaleY(newValues[0]); break;
        case 11: 
        	target.setScaleX(newValues[0]);
        	target.setScaleY(newValues[1]);
        	break;

        case 16: target.setAlpha(newValues[0]); break;
        // Type 17 always sets all four channels, so a colour tween also drives alpha.
        case 17:
        	target.setRed(newValues[0]);
        	target.setGreen(newValues[1]);
        	target.setBlue(newValues[2]);
        	target.setAlpha(newValues[3]);
        	break;
        }
    }	
}
