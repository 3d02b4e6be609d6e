/*
 * Gates and carries out piece moves. Flags set from outside can block or pause input. handleTouch
 * resolves the piece and ignores it if input is blocked or the piece is active. If the piece
 * cannot move yet, the touch is queued; otherwise it finds the slide target and step count. A real
 * move may save the level state, sets the interpolator targets, applies the port effect and
 * records history, then counts the move and records it in the solution. processQueue replays one
 * queued move per call whenever the grid controller's checkAll returns false.
 */
package net.midalor.grandpatable.touch;

import com.badlogic.gdx.utils.Array;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grid.GridMetrics;
import net.midalor.util.ComponentLookup;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.common.SharedInstances;
import net.midalor.grandpatable.common.SolutionRecorder;
import net.midalor.grandpatable.game.entities.interpolation.DualInterpolator;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;

public class TouchManager {

  boolean flagged;
  /**
   * Set by lockInput during a pinch; while it is set handleTouch returns before queuing, so
   * touches are discarded rather than deferred.
   */
  boolean blocked;
  boolean paused;
  boolean enabled = true;
  boolean releasePending;
  boolean dirty = false;

  private TouchHistory history = new TouchHistory();
  private CommandQueue queue = new CommandQueue();

  public boolean isPaused() {
    return paused;
  }

  /**
   * Pausing also disables input, and unpausing enables it again.
   */
  public void setPaused(boolean pause) {
    this.enabled = !pause;
    this.paused = pause;
  }

  /**
   * Returns TouchHistory's reused array, which the next call overwrites.
   */
  public Array getHistory() {
    return this.history.snapshot();
  }

  public void disableInput() {
    this.enabled = false;
  }

  public void markReleasePending() {
    this.releasePending = true;
  }

  public void lockInput() {
    this.blocked = true;
  }

  public void markDirty() {
    this.dirty = true;
  }

  public boolean isFlagged() {
    return this.flagged;
  }

  public void clearReleasePending() {
    this.releasePending = false;
  }

  public void unlockInput() {
    this.blocked = false;
  }

  public void enableInput() {
    this.enabled = true;
  }

  /**
   * paused and flagged are left as they are.
   */
  public void resetState() {
    enabled = true;
    releasePending = false;
    blocked = false;
    dirty = false;
  }

  public void clearAll() {
    this.queue.clear();
    this.history.reset();
  }

  /**
   * Drops queued moves and history and clears the flags (input unblocked again), for a level that
   * starts or restarts.
   */
  public void reset() {
    clearAll();
    resetState();
  }

  private boolean isBlocked() {
    return this.blocked;
  }

  public void processQueue(Level level, float delta) {
		// Only one entry is replayed per call, so a long queue drains over several frames.
		boolean advanceTurn = !level.getGridController().checkAll();
		boolean hasQueue = !this.queue.isEmpty();
		if (advanceTurn && hasQueue) {
      QueueEntry entry = this.queue.dequeue();
      // The replay is passive, so it can run even while other moves are queued; it does not save
      // state and is applied only if the piece is already at its target.
      handleTouch(entry.action, entry.id, level, true, false, false);
		}
  }

  /**
   * The UUID-first order selects this overload, which sets all three flags.
   */
  public void handleTouch(UUID uuid, Direction direction, Level level) {
    handleTouch(direction, uuid, level, true, true, true);
  }

  public void handleTouch(Direction direction, UUID uuid, Level level) {
    handleTouch(direction, uuid, level, false, false, false);
  }

  public void handleTouch(Direction direction, UUID uuid, Level level, boolean allowQueue) {
    handleTouch(direction, uuid, level, false, allowQueue, false);
  }

  public void handleTouch(Direction direction, UUID uuid, Level level, boolean passive, boolean allowQueue,
      boolean softpedal) {
    if (isBlocked()) {
      return;
    }
    GridMetrics metrics = GameRegistry.getInstance().getGridMetrics();
    ComponentStore store = GameRegistry.getInstance().getComponentStore();
    // SharedInstances.defaultPiece is given as the default for resolve.
    PieceComponent piece = ComponentLookup.resolve(store, uuid, SharedInstances.defaultPiece);

    // An active piece ignores the touch entirely; nothing is queued.
    if (piece.isActive()) {
      return;
    }
    // When moveNow is false the touch is queued; when true it is carried out now.
    boolean moveNow = canMoveNow(uuid, passive, level);
    if (!moveNow) {
      // A repeat touch on the newest queued piece replaces its direction.
      this.queue.enqueue(uuid, direction);
    } else {
      GridController view = level.getGridController();
      DualInterpolator interp = store.getComponent(uuid, DualInterpolator.class);
      Entity moveTarget = level.getGridController().getSlideTarget(direction, uuid);
      BoundsCmp transform = moveTarget.getTransform();
      // With zero steps nothing is saved, counted or recorded.
      boolean moves = view.countSteps(direction, uuid) > 0;
      if (moves) {
        // allowQueue is passed where startsNewMove expects the passive flag.
        boolean newMove = startsNewMove(level, uuid, moveTarget, allowQueue);
        if (newMove) {
          // Saved before the targets change, so the stored state is from before the move; the
          // UUID-first overload passes allowQueue true and so never saves.
          level.saveState();
        }
        float targetX = metrics.toX(transform.getX());
        // The second target is the world z of the cell's row.
        float targetZ = metrics.toZ(transform.getZ());
        // If neither holds, the targets stay unchanged, yet the move is still counted and recorded
        // below.
        boolean applyNow = view.isAtTarget(uuid) || softpedal;
        if (applyNow) {
          interp.setTargets(targetX, targetZ);
          applyTouchEffect(uuid, direction, moveTarget);
          this.history.push(uuid);
        }
        GameRegistry.getInstance().getMoveTracker().incrementPrimary();

        SolutionRecorder.getInstance().recordMove(uuid, direction);
      }
    }
  }

  private void applyTouchEffect(UUID uuid, Direction direction, Entity moveTarget) {
    ComponentStore store = GameRegistry.getInstance().getComponentStore();
    // Only pieces with a PortComponent react; they turn to face the move and are powered.
    if (store.hasComponent(uuid, PortComponent.class)) {
      PortComponent port = store.getComponent(uuid, PortComponent.class);
      port.setFacing(direction);
      port.setPowered(true);
    }
  }

  private boolean startsNewMove(Level level, UUID uuid, Entity moveTarget, boolean passive) {
    // Example: the piece is past the 0.6 deadline, the move is not passive and the game is not
    // paused, so this returns true; any one failing gives false.
    return !level.getGridController().isBeforeDeadline(uuid, 0.6f) && !passive && !this.paused;
  }

  private boolean canMoveNow(UUID uuid, boolean passive, Level level) {
    GridController view = level.getGridController();
    // Example: the piece is not movable, the touch is not passive and the queue is not empty, so
    // this returns false and the touch is queued; canAdvance being true always yields false.
    return (view.isMovable(uuid) || passive || this.queue.isEmpty()) && !view.canAdvance(uuid);
  }
}
