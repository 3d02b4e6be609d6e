package net.midalor.grandpatable.map.loader;

/**
 * Which of the eight neighbours of the tile being styled are open; NeighborScanner fills it and
 * WallStyler reads it.
 */
class NeighborFlags {
	final WallStyler owner;
	public boolean north;
	public boolean northEast;
	public boolean east;
	public boolean southEast;
	public boolean south;
	public boolean southWest;
	public boolean west;
	public boolean northWest;

	NeighborFlags(WallStyler _owner) {
		owner = _owner;
	}

	/**
	 * All eight back to closed (false).
	 */
	void reset() {
		north = false;
		northEast = false;
		east = false;
		southEast = false;
		south = false;
		southWest = false;
		west = false;
		northWest = false;
	}
}
