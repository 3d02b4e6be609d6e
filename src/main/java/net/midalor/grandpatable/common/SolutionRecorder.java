package net.midalor.grandpatable.common;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.grandpatable.GameApp;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grid.Direction;
import net.midalor.util.Log;

/**
 * Lazy singleton with no locking, so it should only be used from one thread.
 */
public class SolutionRecorder {

  private static SolutionRecorder instance;

  private String solution = "";

  private SolutionRecorder() {

  }

  public static SolutionRecorder getInstance() {
    if (instance == null) {
      instance = new SolutionRecorder();
    }
    return instance;
  }

  /**
   * Records nothing unless GameApp.tutorialShown is set. Each move adds "xxzxd/", for
   * example "2x1xn/" for a piece on column 2, row 1 moved north. A direction other than the four handled adds
   * no letter.
   */
  public void recordMove(UUID pieceId, Direction direction) {
    if (GameApp.tutorialShown) {
      // A piece with no BoundsCmp makes the next line throw.
      BoundsCmp component = GameRegistry.getInstance()
          .getComponentStore().getComponent(pieceId, BoundsCmp.class);
      solution += component.getX() + "x" + component.getZ() + "x";
      if (direction.equals(Direction.NORTH)) {
        solution += "n";
      }
      if (direction.equals(Direction.EAST)) {
        solution += "e";
      }
      if (direction.equals(Direction.WEST)) {
        solution += "w";
      }
      if (direction.equals(Direction.SOUTH)) {
        solution += "s";
      }
      solution += "/";
      Log.log(this, "currentSolutionString: " + solution);
    }

  }

  /**
   * Like recordMove, this does nothing while tutorialShown is false, so the old text is kept.
   */
  public void reset() {
    if (GameApp.tutorialShown) {
      solution = "";
    }
  }

}
