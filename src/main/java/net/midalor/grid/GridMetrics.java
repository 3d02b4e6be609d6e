package net.midalor.grid;

import com.badlogic.gdx.math.MathUtils;

/**
 * Converts between world coordinates and grid cells.
 */
public class GridMetrics {

    /**
     * Sizes in world units along x, y and z; a zero size divides to infinity or NaN in the
     * conversions.
     */
    float cellWidth;
    float cellHeight;
    float cellDepth;

    public GridMetrics(float cellWidth, float cellHeight, float cellDepth) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellDepth = cellDepth;
    }

    public void setCellSize(float cellWidth, float cellHeight, float cellDepth) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.cellDepth = cellDepth;
    }
    
    /**
     * Changes x coordinate to column
     */
    public int toColumn(float x) {
		int column = MathUtils.round(x / cellWidth);
		return column < 0 ? 0 : column;
	}
    
    /**
     * Changes y coordinate to row
     */
    public int toRow(float y) {
        int row = MathUtils.floor(y / cellHeight);
        return row < 0 ? 0 : row;
    }

    
    /**
     * Rounds like columns; z = -5 clamps to layer 0.
     */
    public int toLayer(float z) {
   		int layer = MathUtils.round(z / cellDepth);
   		return layer < 0 ? 0 : layer;
   	}
    
    
    /**
     * Converts column to x coordinate
     */
    public float toX(int column) {
        return cellWidth * column;
    }
    
    /**
     * Converts row to y coordinate
     */
    public float toY(int row) {
        return cellHeight * row;
    }
    
    public float toZ(int layer) {
		return cellDepth * layer;
	}

}
