/*
 * Four compass directions plus an UNKNOWN value.
 */
package net.midalor.grid;

public enum Direction {
	NORTH,
	SOUTH,
	EAST,
	WEST,
	UNKNOWN
}
