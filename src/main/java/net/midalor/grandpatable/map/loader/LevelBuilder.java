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

	LevelBuilder(MapManager _view) {
		grid = _view;
	}

	/**
	 * Adds lock walls on the borders of ground layer 0: north and south for each x, then west and
	 * east for each z.
	 */
	public void build() {
		buildNorthSide();
		buildWestSide();
	}

	private void buildWestSide() {
		grid.getGrid();
		grid.getWidth();
		int depth = grid.getDepth();

		boolean hasBuoy = false;
		// Once a LockTag is found at (0, 0, z), walls are built for that row and every later one,
		// because hasBuoy never resets.
		for (int z = 0; z < depth; z++) {
			if (grid.getCell(0, 0, z).hasComponentOf(LockTag.class)) {
				hasBuoy = true;
			}
			if (hasBuoy) {
				buildWestWall(z);

				buildEastWall(z);
			}
		}
	}

	private void buildEastWall(int _index) {
		ComponentStore world = GameRegistry.getInstance().getComponentStore();

		// The east wall is the last column, width - 1.
		int index = grid.getWidth() - 1;
		Entity cell = grid.getCell(index, 0, _index);
		TileComponent tc;
		// An existing LockTag cell only gets its letter refreshed. A new cell gets the full wall
		// component set, rotated 180 degrees to face east.
		if (cell.hasComponentOf(LockTag.class)) {
			tc = (TileComponent) cell.getComponent(TileComponent.class);
			tc.setColour(indexToUpperLetter(_index));
		} else {
			tc = new TileComponent(Direction.EAST, indexToUpperLetter(_index));
			world.addComponent(cell.getId(), tc);
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(false, true, false, false));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 180f, 0f));
		}

		// Assumes the cell already has an ActivatableComponent; none is added here.
		ActivatableComponent ac = (ActivatableComponent) cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildWestWall(int _index) {
		Entity cell = grid.getCell(0, 0, _index);

		ActivatableComponent ac;
		TileComponent tc;

		// For west and north walls, an existing TileComponent is reused without adding a LockTag
		// or wall flags.
		if (!cell.hasComponentOf(TileComponent.class)) {
			ComponentStore world = GameRegistry.getInstance().getComponentStore();
			world.addComponent(cell.getId(), new TileComponent(Direction.WEST, indexToUpperLetter(_index)));
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(false, false, false, true));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 0f, 0f));
		}

		tc = (TileComponent) cell.getComponent(TileComponent.class);
		tc.setColour(indexToUpperLetter(_index));

		ac = (ActivatableComponent) cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildNorthSide() {
		grid.getGrid();
		int height = grid.getWidth();
		grid.getDepth();

		boolean hasBuoy = false;
		// The loop bound is the grid width, even though the variable is called height.
		for (int x = 0; x < height; x++) {
			if (grid.getCell(x, 0, 0).hasComponentOf(LockTag.class)) {
				hasBuoy = true;
			}
			if (hasBuoy) {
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
			// Rotation by side: north 270, south 90, east 180, west 0 degrees.
			world.addComponent(cell.getId(), new RotationCmp(0f, 270f, 0f));
		}

		TileComponent tc = (TileComponent) cell.getComponent(TileComponent.class);
		tc.setColour(indexToLowerLetter(_index));

		ActivatableComponent ac = (ActivatableComponent) cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private void buildSouthWall(int _index) {
		ComponentStore world = GameRegistry.getInstance().getComponentStore();

		int index = grid.getDepth() - 1;
		Entity cell = grid.getCell(_index, 0, index);
		TileComponent tc;
		if (cell.hasComponentOf(LockTag.class)) {
			tc = (TileComponent) cell.getComponent(TileComponent.class);
			tc.setColour(indexToLowerLetter(_index));
		} else {
			tc = new TileComponent(Direction.SOUTH, indexToLowerLetter(_index));
			world.addComponent(cell.getId(), tc);
			world.addComponent(cell.getId(), new LockTag());
			world.addComponent(cell.getId(), new WallFlags(false, false, true, false));
			world.addComponent(cell.getId(), new ModelCmp("teleport-e"));
			world.addComponent(cell.getId(), new RotationCmp(0f, 90f, 0f));
		}

		ActivatableComponent ac = (ActivatableComponent) cell.getComponent(ActivatableComponent.class);
		ac.setActive(true);
	}

	private char indexToLowerLetter(int _index) {
		// Adds 97, which is 'a' in ASCII, so 0 maps to 'a' and 25 to 'z'; larger indices fall
		// outside the letters.
		return (char) (_index + 97);
	}

	private char indexToUpperLetter(int _index) {
		// Adds 65, which is 'A' in ASCII, so 0 maps to 'A'.
		return (char) (_index + 65);
	}

}
