/*
 * Marker type for disposable resources that adds nothing to Disposable.
 */
package net.midalor.util;

import com.badlogic.gdx.utils.Disposable;

public interface Resource extends Disposable
{
    
}
