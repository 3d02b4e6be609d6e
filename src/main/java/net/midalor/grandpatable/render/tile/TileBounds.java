/*
 * Works out how far a level's grid is shifted in world space so the renderers can centre it.
 * getOccupiedWidth and getOccupiedDepth count cells, dropping one for each edge whose border line
 * at y = 0 holds no solid entity. The offset methods turn those counts into world units through
 * the registry's GridMetrics. TileRenderer and WindRenderer add these offsets to entity positions
 * every frame.
 */
package net.midalor.grandpatable.render.tile;

import com.badlogic.gdx.math.MathUtils;

import net.midalor.engine.ecs.components.ModelCmp;
import net.midalor.grid.Entity;
import net.midalor.grid.Grid;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grandpatable.level.Level;

public class TileBounds {

	public static float getZoom() {
		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		return metrics.toX(1);
	}

	public static float getLevelOffsetX(Level level) {
		return getGridOffsetX(level.getGrid());
	}

	public static float getCenterX(Grid grid) {
		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		// Traced with toX(n) = 0.5n, width 10 and 8 occupied columns: offset is 0.25, round(10 /
		// 0.5) = 20 cells span 10, and (10 - 4) / 2 - 0.25 = 2.75.
		float offset = (1 - metrics.toX(1)) / 2;
		float x = (metrics.toX(MathUtils.roundPositive(10
				/ metrics.toX(1))) - metrics.toX(getOccupiedWidth(grid))) / 2;
		x -= offset;
		return x;
	}

	public static float getGridOffsetX(Grid grid) {
		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		float offset = (1 - metrics.toX(1)) / 2;

		float x = (metrics.toX(MathUtils.roundPositive(10
				/ metrics.toX(1))) - metrics.toX(getOccupiedWidth(grid))) / 2;

		x -= offset;

		// This is the only step not shared with getCenterX; in the same trace toX(2) / 2 = 0.5, so
		// the result is 2.25.
		x -= metrics.toX(grid.getWidth() - getOccupiedWidth(grid)) / 2;

		return x;
	}

	public static float getLevelOffsetZ(Level level) {
		return getGridOffsetZ(level.getGrid());
	}

	public static float getGridOffsetZ(Grid grid) {
		GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
		float offset = (1 - metrics.toZ(1)) / 2;
		
		// With depth 10, 8 occupied rows and toZ(n) = 0.5n, this gives -(1 / 2 + 0.25) = -0.75.
		return- ((metrics.toZ(grid.getDepth() - getOccupiedDepth(grid)) / 2)+offset);
	}

	public static int getOccupiedWidth(Grid level) {
		int xend = level.getWidth();
		int zend = level.getDepth();

		boolean right = false;
		boolean left = false;

		for (int z = 0; z < zend; z++) {
			Entity e = level.getCell(xend - 1, 0, z);
			if (isSolid(e)) {
				right = true;
			}

			e = level.getCell(0, 0, z);
			if (isSolid(e)) {
				left = true;
			}
		}

		// A width of 10 gives 8 with neither edge solid, 9 with one solid edge and 10 with both.
		int margin = 1;
		if (left) {
			margin = 0;
		}

		if (right) {
			xend = xend - margin;
		} else {
			xend = xend - margin - 1;
		}

		return xend;
	}

	/**
	 * Same as getOccupiedWidth, applied along depth using the first and last rows.
	 */
	public static int getOccupiedDepth(Grid level) {
		int xend = level.getWidth();
		int zend = level.getDepth();

		boolean bottom = false;
		boolean top = false;

		for (int x = 0; x < xend; x++) {
			Entity e = level.getCell(x, 0, zend - 1);
			if (isSolid(e)) {
				bottom = true;
			}

			e = level.getCell(x, 0, 0);
			if (isSolid(e)) {
				top = true;
			}
		}

		int margin = 1;
		if (top) {
			margin = 0;
		}

		if (bottom) {
			zend = zend - margin;
		} else {
			zend = zend - margin - 1;
		}

		return zend;
	}

	/**
	 * Tiles have a model too, so they are excluded here; a null cell would throw on this call.
	 */
	private static boolean isSolid(Entity entity) {
		return entity.hasComponentOf(ModelCmp.class)
				&& !entity.hasComponentOf(TileComponent.class);
	}

}
