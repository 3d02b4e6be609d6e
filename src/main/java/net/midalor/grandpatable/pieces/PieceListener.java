/*
 * Tile visitor that the piece system runs over every tile before counting groups, reaching each
 * piece through the system's component store.
 */
package net.midalor.grandpatable.pieces;

import java.util.UUID;

import net.midalor.grid.Entity;
import net.midalor.grandpatable.map.loader.MapManager;
import net.midalor.grandpatable.map.loader.TileAction;

/**
 * Clears the visited flag of the piece on each tile.
 */
class PieceListener implements TileAction {

	final PieceSystem owner;

	PieceListener(PieceSystem system) {
		this.owner = system;
	}

	@Override
	public void apply(MapManager grid, Entity tile) {
		if (tile.hasComponent(PieceComponent.class)) {
			UUID pieceId = tile.getComponentId(PieceComponent.class);
			PieceComponent piece = owner.registry.getComponent(
					pieceId, PieceComponent.class);
			// Counting skips flagged pieces, so without this reset a group counted in an earlier
			// update would count as empty.
			piece.flagged = false;
		}
	}

}
