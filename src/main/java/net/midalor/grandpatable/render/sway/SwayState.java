package net.midalor.grandpatable.render.sway;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.graphics.Camera;

import java.util.UUID;

import net.midalor.engine.ecs.store.ComponentStore;
import net.midalor.util.ComponentLookup;
import net.midalor.util.Interpolator;
import net.midalor.grandpatable.GameRegistry;
import net.midalor.grandpatable.pieces.PieceComponent;
import net.midalor.grandpatable.level.logic.undo.CombatEffects;
import net.midalor.grandpatable.common.SharedInstances;

/**
 * Computes the swing angle and vertical bend for one entity's piece, both recomputed from scratch
 * on every update from elapsed time.
 */
public class SwayState {
	private float bend;
	private float angle;

	SwayState() {
	}

	public float getBend() {
		return bend;
	}

	public float getAngle() {
		return angle;
	}

	void update(final UUID entityId, final Camera cam, final float delta) {
		// Reset first so no value from the previous entity leaks through, since one instance is
		// shared by all entities.
		angle = 0f;
		bend = 0f;

		final GameRegistry reg = GameRegistry.getInstance();
		final ComponentStore entities = reg.getComponentStore();

		final PieceComponent piece = ComponentLookup.resolve(entities, entityId, SharedInstances.defaultPiece);

		if (piece.isActive()) {
			float end = piece.getDeadline();
			// elapsed is the time since the piece's deadline and is negative before it, so both
			// curves start from their initial values.
			float elapsed = reg.getElapsedTime() - end;
			// swing from 0 to 180 degrees, bend rises to 1.5 and falls back to 0.2
			angle = Interpolator.interpolate(0f, 180f, elapsed, 0.77f, TweenEquations.easeInOutCirc);
			// The bend peaks at 1.5 after 0.35 seconds, then takes another 0.35 seconds to fall to
			// 0.2, where it stays at rest.
			if (elapsed <= 0.35f) {
				bend = Interpolator.interpolate(0f, 1.5f, elapsed, 0.35f, TweenEquations.easeInOutQuad);
			} else {
				bend = Interpolator.interpolate(1.5f, 0.2f, elapsed - 0.35f, 0.35f, TweenEquations.easeInOutQuad);
			}
		} else {
			final float end = piece.getElapsed();
			final float elapsed = reg.getElapsedTime() - end;
			// Before the elapsed mark the piece holds its resting pose, the same 180 degrees and
			// 0.2 bend that the active branch ends on.
			if (elapsed <= 0f) {
				angle = 180f;
				bend = 0.2f;
			} else {
				float halfDuration = CombatEffects.shortDuration / 2f;
				// The angle runs 10% longer than the bend, so the piece is still settling after
				// the bend reaches 0.
				angle = Interpolator.interpolate(180f, 0f, elapsed, CombatEffects.shortDuration * 1.1f, TweenEquations.easeInOutQuad);

				if (elapsed <= halfDuration) {
					// first half of the duration increases the bend
					bend = Interpolator.interpolate(0.2f, 1.5f, elapsed, halfDuration, TweenEquations.easeInOutQuad);
				} else {
					// second half of the duration decreases the bend back to 0
					bend = Interpolator.interpolate(1.5f, 0f, elapsed - halfDuration, CombatEffects.shortDuration - halfDuration,
					        TweenEquations.easeInOutQuad);
				}
			}
		}
	}
}
