package net.midalor.grandpatable.steering;

import java.util.UUID;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.engine.ecs.components.cell.Occupancy;
import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.engine.ecs.core.EntitySystem;
import net.midalor.grid.Direction;
import net.midalor.grid.Entity;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.assets.SoundEffects;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.GridController;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.gate.key.GateIdComponent;
import net.midalor.grandpatable.tile.port.PortComponent;
import net.midalor.grandpatable.ecs.components.TokenSide;

/**
 * Handles entities with a port component: once such an entity has left its
 * recorded position, plays the sound for the tile it moved onto and records
 * the new position.
 */
public class MoveSystem extends EntitySystem {

	Level level;

	public MoveSystem(ComponentStore reg, Level level) {
		super(reg, PortComponent.class);
		this.level = level;

	}

	@Override
	public void update(UUID id, float delta) {
		PortComponent portCmp = getComponent(id,
				PortComponent.class);
		BoundsCmp bounds = getComponent(id, BoundsCmp.class);

		// tile the entity stands on
		GridController grid = level.getGridController();
		Entity tile = grid.getTileAt(bounds);
		Direction portFace = portCmp.getFacing();

		boolean unlocked = portCmp.isLinked();
		boolean triggered = portCmp.isPowered();
		boolean target = grid.isAtTarget(id);
		// Idle means the bounds still equal the position recorded last time, so a sound plays at
		// most once per move.
		boolean idle = bounds.equals(portCmp.getPosition());
		// An entity that has not moved never engages, however it is linked or powered.
		boolean engage = !idle && (unlocked || triggered) && target;
		boolean revert = !idle && triggered;

		if (engage) {
			boolean movable = grid.isMovable(id);
			// While the grid reports the entity as movable, nothing plays and the recorded
			// position stays the same, so the check repeats on every update.
			if (movable) {
				return;
			}

			// The neighbour may be null; applyEffect plays the star sound in that case.
			applyEffect(grid.getPassableNeighbour(portFace, bounds), grid);
			// Recording the position here makes idle true next update, which also turns off revert
			// for this move.
			portCmp.setPosition(bounds.getX(), bounds.getY(),
					bounds.getZ());

		}

		if (revert) {
			// The position is recorded only when the ding plays, so an active timer keeps revert
			// true on later updates.
			if (tryTrigger(tile, grid)) {
				portCmp.setPosition(bounds.getX(), bounds.getY(),
						bounds.getZ());
			}
		}

	}

	/**
	 * Plays the sound matching the kind of tile the entity moved towards.
	 * 
	 * @param target
	 *            Entity may be null
	 */
	private void applyEffect(Entity target, GridController grid) {
		SoundEffects sfx = GameRegistry.getInstance().getSoundEffects();

		// No neighbour in the facing direction gets the same sound as an unmovable tile.
		if (target == null) {
			sfx.playStar();
			return;
		}

		// This is read before the component checks, so a non-null target must carry a
		// MovableComponent even when one of the first three branches decides the sound.
		Occupancy movable = target
				.getComponent(Occupancy.class);
		boolean unpassable = !movable.isPassable();

		// Order matters: a token outranks a gate, a gate outranks a timer, and the movable check
		// applies only when none of them is present.
		if (target.hasComponent(TokenSide.class)) {
			sfx.playSwipe();
		} else if (target.hasComponent(GateIdComponent.class)) {
			sfx.playSwoosh();
		} else if (target.hasComponent(ActivationTimer.class)) {
			sfx.playTick();
		} else if (unpassable) {
			sfx.playStar();
		}

	}

	/**
	 * Plays a sound if the tile holds a gate whose activation timer is not
	 * active.
	 * 
	 * @param target
	 *            tile to check, @notnull
	 * @return true if the sound was played
	 */
	private boolean tryTrigger(Entity target, GridController grid) {
		SoundEffects sfx = GameRegistry.getInstance().getSoundEffects();

		if (target.hasComponent(GateIdComponent.class)) {
			// The timer is looked up under the id stored for the gate component, so that entity
			// must also hold an ActivationTimer.
			UUID gateId = target.getComponentId(GateIdComponent.class);

			ActivationTimer timer = getComponent(
					gateId, ActivationTimer.class);

			if (timer.isActive() == false) {
				sfx.playDing();
				return true;
			}

		}

		return false;
	}

}
