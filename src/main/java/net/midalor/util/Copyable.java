/*
 * Interface for objects that return a copy of themselves and may throw CloneNotSupportedException.
 */
package net.midalor.util;

public interface Copyable
{
	Object copy() throws CloneNotSupportedException;
}
