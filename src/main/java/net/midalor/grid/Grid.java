/*
 * Read access to a three-dimensional grid of entities addressed by column, row and layer.
 */
package net.midalor.grid;

public interface Grid {
	
	public Entity getCell(int column, int row, int layer);

	public int getWidth();

	public int getHeight();

	public int getDepth();

}
