/*
 * Callback applied to each tile by GridController.forEachTile, with the map.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.grid.Entity;

public interface TileAction {
    void apply(MapManager context, Entity tile);
}
