package net.midalor.grandpatable.map.loader;

import net.midalor.grid.Entity;
import net.midalor.grid.Grid;
import net.midalor.grandpatable.level.Level;

public class TileGrid implements Grid {

    private Level level;
    private int sizeX;
    private int sizeY;
    private int sizeZ;
    protected Entity[][][] tiles;

    public TileGrid(Level level, int row, int col, int i) {
        this.sizeX = row;
        this.sizeY = col;
        this.sizeZ = i;

        // Sizes are given in row, col, i order, and getCell indexes in the same order with no
        // bounds check.
        tiles = new Entity[row][col][i];
        fillTiles();
    }

    /**
     * The level field is never assigned, so every Tile is built with a null level.
     */
    private void fillTiles() {
        for (int j = 0; j < sizeX; j++) {
            for (int k = 0; k < sizeY; k++) {
                for (int l = 0; l < sizeZ; l++) {
                    tiles[j][k][l] = new Tile(level, j, k, l);
                }

            }

        }
    }

    /**
     * Only drops the references; entities already created in the world remain.
     */
    void clearTiles() {
        for (int j = 0; j < sizeX; j++) {
            for (int k = 0; k < sizeY; k++) {
                for (int l = 0; l < sizeZ; l++) {
                    tiles[j][k][l] = null;
                }

            }

        }
    }

    @Override
    public int getWidth() {
        return sizeX;
    }

    @Override
    public int getHeight() {
        return sizeY;
    }

    @Override
    public int getDepth() {
        return sizeZ;
    }

    @Override
    public Entity getCell(int row, int col, int i) {
        return tiles[row][col][i];
    }
}
