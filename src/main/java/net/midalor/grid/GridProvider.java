/*
 * Single-method source of a Grid instance.
 */
package net.midalor.grid;

public interface GridProvider {

	public Grid getGrid();
}
