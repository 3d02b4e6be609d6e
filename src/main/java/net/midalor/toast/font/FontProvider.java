/*
 * Supplies the BitmapFont that ToastEntry passes to each toast label.
 */
package net.midalor.toast.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public interface FontProvider {	
    BitmapFont getFont();
}
