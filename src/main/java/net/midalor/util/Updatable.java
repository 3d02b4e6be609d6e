/*
 * Interface for objects advanced by a parameterless update call.
 */
package net.midalor.util;

public interface Updatable
{
	void update();
}
