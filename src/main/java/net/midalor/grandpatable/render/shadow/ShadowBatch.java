/*
 * Draws a cross-shaped shadow on the grid around the cell that a BoxMoverReader reports, rendering
 * the mesh once per drawn cell. render keeps the last centre while the reader is inactive and
 * draws the centre cell unless an active piece sits there. It then walks each of the four
 * directions for the length the reader gives. Each drawn cell may hand the walk to a paired tile,
 * which restarts it in that tile's own direction and length from the grid controller. One depth
 * counter, reset before each of the four walks, bounds that recursion, and alpha is driven by
 * fadeIn and fadeOut through the shared TweenManager.
 */
package net.midalor.grandpatable.render.shadow;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

import java.util.UUID;

import net.midalor.asset.ModelAsset;
import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grandpatable.box.BoxMoverReader;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.render.tile.TileBounds;
import net.midalor.grandpatable.save.NullChecks;
import net.midalor.grandpatable.tiles.TileComponent;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.math2.Vec3;

public class ShadowBatch {

	private ShaderProgram shader;
	private BoxMoverReader cellSource;
	private Matrix4 transform;
	private Level world;

	/**
	 * Uniform colour read as x, y, width, height = r, g, b, a; height is the alpha that resetAlpha
	 * clears and render tests.
	 */
	private Rect4 color;

	/**
	 * Cell position reused by drawCell: its y is set once per frame in render, and x and z are
	 * rewritten for each cell.
	 */
	private Vec3 offset;

	/**
	 * Counts the in-bounds cells visitCell has entered during the current direction's walk,
	 * including cells reached through pairs; render zeroes it before each direction.
	 */
	private int depth = 0;
	private Vec3 translation = new Vec3();
	/**
	 * Last centre cell; it is left unchanged while cellSource is inactive, so a fading shadow
	 * stays where it was.
	 */
	private int centerX;
	private int centerY;

	ShadowBatch(ShaderProgram shader, BoxMoverReader cellSource, Level world) {
		this.shader = shader;
		this.cellSource = cellSource;

		this.offset = new Vec3(0.0f, 0.0f, 0.0f);
		this.color  = new Rect4(1.0f, 1.0f, 1.0f, 0.0f);

		transform = new Matrix4();

		this.world = world;
	}

	/**
	 * Restarts from full transparency: alpha goes to 0, then a sequence tweens the colour toward
	 * 0.25 over 0.8 and afterwards yo-yos it toward 0.35 over 2.0 for 9999 repeats, giving a
	 * near-endless pulse.
	 */
	void fadeIn() {
		TweenManager tweenMgr = GameRegistry.getInstance().getTweenManager();

		resetAlpha();

		Timeline shade = Timeline.createSequence();
		shade.push(Tween.to(color, 4, 0.8f).ease(TweenEquations.easeInQuad).target(0.25f));
		shade.push(Tween.to(color, 4, 2.0f).ease(TweenEquations.easeOutQuad).target(0.35f).repeatYoyo(9999, 0.0f));
		shade.start(tweenMgr);
	}

	private void resetAlpha() {
		this.color.setHeight(0.0f);
	}

	/**
	 * Kills every running colour tween, including fadeIn's repeating pulse, before tweening toward
	 * 0 over 0.8, so the two cannot compete.
	 */
	void fadeOut() {
		TweenManager tweenMgr = GameRegistry.getInstance().getTweenManager();

		tweenMgr.killTarget(color);

		Tween fadeout = Tween.to(color, 4, 0.8f)
				.ease(TweenEquations.easeInOutQuad)
				.ease(TweenEquations.easeInOutQuad)
				.target(0.0f);

		fadeout.start(tweenMgr);
	}

	void render(ModelAsset asset, Camera camera) {
		// Once alpha falls under 0.01, for example after a finished fadeOut, nothing is drawn and
		// the shader is never begun.
		if (color.getHeight() < 0.01f) {
			return;
		}

		if (cellSource.isActive()) {
			updateCenter();
		}

		shader.begin();

		shader.setUniformi("u_diffuse", 0);
		shader.setUniformf("u_color", color.getX(), color.getY(), color.getWidth(), color.getHeight());

		asset.getTexture().bind();

		// Every shadow cell shares this y of 0.032; drawCell only rewrites x and z.
		offset.setY(0.032f);

		// A blocking center draws nothing; shader.end() follows either way, matching begin().
		if (!blocksLight(centerX,  centerY)) {
		    drawShadow(centerX, centerY, camera, asset.getMesh());

            // depth is reset before each direction, so each of the four walks gets its own budget
            // of 10 visited cells.
            depth = 0;
            spreadNorth(centerX, centerY, camera, asset.getMesh(), false);

            depth = 0;
            spreadSouth(centerX, centerY, camera, asset.getMesh(), false);

            depth = 0;
            spreadWest(centerX, centerY, camera, asset.getMesh(), false);

            depth = 0;
            spreadEast(centerX, centerY, camera, asset.getMesh(), false);
        }
		shader.end();
	}

	/**
	 * True only when the cell holds a PieceComponent whose piece is active; out-of-bounds cells
	 * and cells without a piece never block.
	 */
	private boolean blocksLight(int cellX, int cellY) {
        if (world.getGridController().isOutOfBounds(cellX, 0, cellY)) return false;
        ComponentStore store = GameRegistry.getInstance().getComponentStore();

        Entity tile = world.getGrid().getCell(cellX, 0, cellY);
        if (tile.hasComponent(PieceComponent.class)) {
            PieceComponent piece = store.getComponent(
                    tile.getComponentId(PieceComponent.class), PieceComponent.class);
            return piece.isActive();
        }

        return false;
    }

	private void updateCenter() {
		this.centerX = cellSource.getX();
		this.centerY = cellSource.getZ();
	}

	private void drawShadow(int x, int y, Camera camera, Mesh mesh) {
		drawCell(x, y, camera, mesh);
	}

	/**
	 * Draws cells from y + 1 up to y + distance - 1, so a distance of 3 from y = 5 draws y = 6 and
	 * 7, and a distance of 1 or less draws nothing; each drawn cell may branch through visitCell.
	 */
	private void spreadNorth(int x, int y, Camera camera, Mesh mesh, boolean repeatNeighbors) {
		int distance = spreadLength(x, y, Direction.NORTH, repeatNeighbors);

		for (int drawY = y + 1; drawY < y + distance; drawY++) {
			drawCell(x, drawY, camera, mesh);
			visitCell(x, drawY, camera, mesh, Direction.NORTH);
		}
	}

	/**
	 * Mirror of spreadNorth toward lower y: a distance of 3 from y = 5 draws y = 4 and 3.
	 */
	private void spreadSouth(int x, int y, Camera camera, Mesh mesh, boolean repeatNeighbors) {
		int distance = spreadLength(x, y, Direction.SOUTH, repeatNeighbors);

		for (int drawY = y - 1; drawY > y - distance; drawY--) {
			drawCell(x, drawY, camera, mesh);
			visitCell(x, drawY, camera, mesh, Direction.SOUTH);
		}
	}

	/**
	 * EAST steps toward lower x here, from x - 1 down to x - distance + 1.
	 */
	private void spreadEast(int x, int y, Camera camera, Mesh mesh, boolean repeatNeighbors) {
		int distance = spreadLength(x, y, Direction.EAST, repeatNeighbors);

		for (int drawX = x - 1; drawX > x - distance; drawX--) {
			drawCell(drawX, y, camera, mesh);
			visitCell(drawX, y, camera, mesh, Direction.EAST);
		}
	}

	/**
	 * WEST steps toward higher x, from x + 1 up to x + distance - 1.
	 */
	private void spreadWest(int x, int y, Camera camera, Mesh mesh, boolean repeatNeighbors) {
		int distance = spreadLength(x, y, Direction.WEST, repeatNeighbors);

		for (int drawX = x + 1; drawX < x + distance; drawX++) {
			drawCell(drawX, y, camera, mesh);
			visitCell(drawX, y, camera, mesh, Direction.WEST);
		}
	}

	/**
	 * Top-level walks take their length from cellSource; walks restarted at a paired tile
	 * (repeatNeighbors true) ask the grid controller how many steps that tile's id allows in the
	 * given direction.
	 */
	private int spreadLength(int x, int y, Direction direction, boolean repeatNeighbors) {
		int distance;

		if (repeatNeighbors) {
			UUID tile = world.getGridController().getTileAt(x, 0, y).getId();
			distance = world.getGridController().countSteps(direction, tile);

		} else {
			distance = cellSource.getDistance(direction);
		}
		return distance;
	}

	private void drawCell(int cellX, int cellY, Camera camera, Mesh mesh) {
		// The mesh is scaled by the tile zoom times 0.8 on x and z, and its y scale stays 1.
		float halfSize = TileBounds.getZoom() * 0.8f;
		GridMetrics grid = GameRegistry.getInstance().getGridMetrics();

		// cellY maps to world z; y keeps the value set in render.
		offset.setX(grid.toX(cellX));
		offset.setZ(grid.toX(cellY));

		// The level offset is added to a copy, so offset itself holds only the cell position for
		// the next call.
		translation.copyFrom(offset);
		translation.add(TileBounds.getLevelOffsetX(world), 0.0f, TileBounds.getLevelOffsetZ(world));

		// The matrix is rebuilt for each cell from camera.combined, then translated and scaled, so
		// nothing carries over from the previous cell.
		transform.set(camera.combined);
		transform.translate(translation);
		transform.scale(halfSize, 1.0f, halfSize);

	    shader.setUniformMatrix("u_projView", transform);

	    mesh.render(shader, GL20.GL_TRIANGLES);
	}

	// follows a linked tile to keep the shadow spreading from its pair, at most 10 hops per direction
	private void visitCell(int x, int y, Camera camera, Mesh mesh, Direction entryDirection) {
		GridController view = world.getGridController();

		if (view.isOutOfBounds(x, 0, y)) return;

		// depth counts every in-bounds cell entered, not only jumps through pairs, so after 10
		// such cells in one direction's walk no further pairs are followed; cells already drawn
		// stay drawn.
		depth++;
		if (depth > 10) return;

		// Only a tile with a TileComponent and a non-null pair continues the walk: it restarts at
		// the pair's transform position, in the direction its TileComponent's getPiece gives, and
		// may recurse back here.
		Entity tile = view.getTileAt(x, 0, y);
		if (tile.hasComponentOf(TileComponent.class)) {
			Entity paired = view.findPairedTile(tile);
			if (!NullChecks.isNull(paired)) {
				BoundsCmp bounds = paired.getTransform();
				TileComponent tileInfo = paired.getComponent(TileComponent.class);

				spreadDirection(bounds.getX(), bounds.getZ(), camera, mesh, tileInfo.getPiece());
			}
		}
	}

	/**
	 * Dispatches to the matching walk with repeatNeighbors set; any other direction ends the
	 * branch.
	 */
	private void spreadDirection(int x, int y, Camera camera, Mesh mesh, Direction direction) {
		switch(direction) {
			case NORTH: spreadNorth(x, y, camera, mesh, true); break;
			case SOUTH: spreadSouth(x, y, camera, mesh, true); break;
			case EAST:  spreadEast(x, y, camera, mesh, true); break;
			case WEST:  spreadWest(x, y, camera, mesh, true); break;
			default: break;
		}
	}
}
