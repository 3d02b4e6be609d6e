/*
 * Holds one shared IdBundle constant, capacity, created once with the argument 7.
 */
package net.midalor.grandpatable.common;

import net.midalor.util.event.IdBundle;

public class Settings {
	
	public static final IdBundle capacity = new IdBundle(7);
}
