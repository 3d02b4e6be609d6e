/*
 * Supplies a TileAction whose apply does nothing, keeping a reference to the EntityCounter that
 * created it.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.grid.Entity;

class EmptyListener implements TileAction {
	final EntityCounter owner;
	EmptyListener(EntityCounter _entityCounter) {
		owner = _entityCounter;
	}

	@Override
	public void apply(MapManager _manager, Entity _entity) {
		// empty
	}
}
