/*
 * Holds a fixed x by y by z array of Tile objects, all created at construction with one new store
 * entity per cell, and answers size and cell lookups from it.
 */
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

    public TileGrid(Level level, int x, int y, int z) {
        this.sizeX = x;
        this.sizeY = y;
        this.sizeZ = z;

        // getCell indexes in the same x, y, z order with no bounds check.
        tiles = new Entity[x][y][z];
        // Every cell is filled here, so a 10 by 2 by 10 grid creates 200 Tile entities at once.
        fillTiles();
    }

    private void fillTiles() {
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    tiles[x][y][z] = new Tile(level, x, y, z);
                }

            }

        }
    }

    void clearTiles() {
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    // Only the array slots are set to null; afterwards getCell returns null for
                    // every cell while the sizes stay unchanged.
                    tiles[x][y][z] = null;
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
    public Entity getCell(int x, int y, int z) {
        return tiles[x][y][z];
    }
}
