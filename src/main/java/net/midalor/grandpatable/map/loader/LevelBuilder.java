/*
 * Adds lock tiles around the map's edges on layer y = 0. Each pass scans the first row or column
 * and, from the first cell already holding a LockTag onward, builds tiles on both opposite edges
 * at that index: it creates the components when they are missing, otherwise only recolours, then
 * activates the cell. North and south tiles get lowercase letters from x, west and east tiles
 * uppercase letters from z.
 */
package net.midalor.grandpatable.map.loader;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.engine.ecs.components.RotationCmp;
import net.midalor.engine.ecs.component.state.ActivatableComponent;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;
import net.midalor.grandpatable.tiles.LockTag;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;

public class LevelBuilder {
	MapManager grid;

	LevelBuilder(MapManager _manager) {
		grid = _manager;
	}

	/**
	 * North-south runs first, so if both passes reach cell (0, 0, 0), the west pass's 'A'
	 * overwrites the north pass's 'a'.
	 */
	public void build() {
		buildNorthSouthWalls();
		buildWestEastWalls();
	}

	private void buildWestEastWalls() {
		int depth = grid.getDepth();

		boolean foundLock = false;
		// Once a LockTag is found at (0, 0, z), walls are built for that row and every later one,
		// because foundLock never resets.
		for (int z = 0; z < depth; z++) {
			if (grid.getCell(0, 0, z).hasComponentOf(LockTag.class)) {
				foundLock = true;
			}
			if (foundLock) {
				buildWestWall(z);

				buildEastWall(z);
			}
		}
	}

	private void buildEastWall(int _index) {
		ComponentStore world = GameRegistry.getInstance().getComponentStore();

		int lastX = grid.getWidth() - 1;
		Entity cell = grid.getCell(lastX, 0, _index);
		TileComponent tc;
		// The east and south builders test for LockTag, while the north and west builders test for
		// TileComponent, before adding a new set of components.
		if (cell.hasComponentOf(LockTag.class)) {
			tc = cell.getComponent(TileComponent.class);
			tc.setColour(indexToUpperLetter(_index));
		} else {
			tc = new TileComponent(Direction.EAST, indexToUpperLetter(_index));
			world.addComponent(cell.getId(), tc);
			world.addComponent(cell.getId(), new LockTag());
			// The single true WallFlags value sits in position one to four for north, east, south
			// and west, and the Y rotations are 270, 180, 90 and 0 in that order.
			world.addComponent(cell.getId(), new WallFlags(false, true, false, false));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 180f, 0f));
		}

		// No ActivatableComponent is added here, so the cell must already carry one.
		ActivatableComponent ac = cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildWestWall(int _index) {
		Entity cell = grid.getCell(0, 0, _index);

		ActivatableComponent ac;
		TileComponent tc;

		if (!cell.hasComponentOf(TileComponent.class)) {
			ComponentStore world = GameRegistry.getInstance().getComponentStore();
			world.addComponent(cell.getId(), new TileComponent(Direction.WEST, indexToUpperLetter(_index)));
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(false, false, false, true));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 0f, 0f));
		}

		tc = cell.getComponent(TileComponent.class);
		tc.setColour(indexToUpperLetter(_index));

		ac = cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildNorthSouthWalls() {
		int width = grid.getWidth();

		boolean foundLock = false;
		// If the first LockTag on row z = 0 is at x = 2, columns 0 and 1 get no walls and every
		// column from 2 to width - 1 does.
		for (int x = 0; x < width; x++) {
			if (grid.getCell(x, 0, 0).hasComponentOf(LockTag.class)) {
				foundLock = true;
			}
			if (foundLock) {
				buildNorthWall(x);

				buildSouthWall(x);
			}
		}
	}

	private void buildNorthWall(int _index) {
		Entity cell = grid.getCell(_index, 0, 0);

		ComponentStore world = GameRegistry.getInstance().getComponentStore();

		if (!cell.hasComponentOf(TileComponent.class)) {
			world.addComponent(cell.getId(), new TileComponent(Direction.NORTH, indexToLowerLetter(_index)));
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(true, false, false, false));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 270f, 0f));
		}

		TileComponent tc = cell.getComponent(TileComponent.class);
		tc.setColour(indexToLowerLetter(_index));

		ActivatableComponent ac = cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildSouthWall(int _index) {
		ComponentStore world = GameRegistry.getInstance().getComponentStore();

		int lastZ = grid.getDepth() - 1;
		Entity cell = grid.getCell(_index, 0, lastZ);
		TileComponent tc;
		if (cell.hasComponentOf(LockTag.class)) {
			tc = cell.getComponent(TileComponent.class);
			tc.setColour(indexToLowerLetter(_index));
		} else {
			tc = new TileComponent(Direction.SOUTH, indexToLowerLetter(_index));
			world.addComponent(cell.getId(), tc);
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(false, false, true, false));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 90f, 0f));
		}

		ActivatableComponent ac = cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private char indexToLowerLetter(int _index) {
		// 97 is 'a', so index 0 gives 'a' and 2 gives 'c'; only indexes 0 to 25 yield letters.
		return (char) (_index + 97);
	}

	private char indexToUpperLetter(int _index) {
		// 65 is 'A', so z index 1 gives 'B'.
		return (char) (_index + 65);
	}

}
