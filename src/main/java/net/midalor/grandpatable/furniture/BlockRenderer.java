/*
 * Chooses one of six left/right block model pairs from a height derived from the level's grid and
 * zoom. It draws the chosen pair through RoomRenderer.renderModel, stretched along X so the pair's
 * size follows that height. blockHeight feeds both blockVariant, which picks the half-unit step,
 * and blockScale, which divides the height by that step's size.
 */
package net.midalor.grandpatable.furniture;

import com.badlogic.gdx.math.MathUtils;

import net.midalor.camera2.CameraRig;
import net.midalor.math2.Vec3;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.render.tile.TileBounds;

class BlockRenderer {
  Vec3 offset = new Vec3();

  /**
   * Grid centre X from TileBounds plus half of (1 - zoom); e.g. centre 1 and zoom 0.8 give 1 + 0.1
   * = 1.1.
   */
  private float blockHeight(Level gameState) {
    return TileBounds.getCenterX(gameState.getGrid()) + (1 - TileBounds.getZoom()) / 2;
  }

  private float stepSize(int blockVariant) {
    return blockVariant * 0.5f;
  }

  void render(RoomRenderer room, CameraRig camera, Level gameState) {
    int blockVariant = blockVariant(gameState);
    // Ratio of the height to the chosen step, passed as the X scale of both pieces; blockScale
    // recomputes blockVariant on its own.
    float roomHeight = blockScale(gameState);

    // The left piece sits 10 units along X from the right one; both use a 5-unit cull radius, no
    // rotation and unit Y and Z scale. A variant outside 1 to 6 matches no branch and draws
    // nothing.
    if (blockVariant == 1) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-s1", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-s1", offset, 5f, 0f, roomHeight, 1, 1);
    }

    if (blockVariant == 2) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-s2", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-s2", offset, 5f, 0f, roomHeight, 1, 1);
    }

    if (blockVariant == 3) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-m1", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-m1", offset, 5f, 0f, roomHeight, 1, 1);
    }

    if (blockVariant == 4) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-m2", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-m2", offset, 5f, 0f, roomHeight, 1, 1);
    }

    if (blockVariant == 5) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-l1", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-l1", offset, 5f, 0f, roomHeight, 1, 1);
    }

    if (blockVariant == 6) {
      offset.set(10, 0, 0);
      room.renderModel(camera, "block-l-l2", offset, 5f, 0f, roomHeight, 1, 1);

      offset.set(0, 0, 0);
      room.renderModel(camera, "block-r-l2", offset, 5f, 0f, roomHeight, 1, 1);
    }
  }

  // Picks the block model in half-unit steps; small non-zero heights use the smallest one
  private int blockVariant(Level state) {
    float blockHeight = blockHeight(state);

    // E.g. 0.6 gives variant 1 and scale 0.6 / 0.5 = 1.2, while 1.3 gives round(2.6) = 3, the m1
    // pair, and scale 1.3 / 1.5 ≈ 0.87.
    if (blockHeight > 0.01f && blockHeight < 0.75f) {
      return 1;
    }

    // Heights up to 0.01 round to 0 and heights of 3.25 or more round to 7 or above, so neither
    // matches a model pair.
    return MathUtils.roundPositive(blockHeight / 0.5f);
  }

  private float blockScale(Level state) {
    float height = blockHeight(state);

    return height / stepSize(blockVariant(state));
  }
}
