package net.midalor.grandpatable.pieces;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;
import net.midalor.math.MathUtil;
import net.midalor.grandpatable.GameRegistry;

/**
 * Coloured piece; pieces of one colour that are connected on the grid are
 * started together by the piece system.
 */
public class PieceComponent implements Cloneable, Component, Copyable {

	/**
	 * Marks the piece as visited while a connected group is counted.
	 */
	boolean flagged;

	/**
	 * Time set when the piece is started, plus a random delay.
	 */
	float deadline;

	/**
	 * Time recorded by {@link #markStamp()}.
	 */
	float stamp;

	/**
	 * Value set by {@link #setPending(float)}.
	 */
	float pending;

	/**
	 * Colour of the piece.
	 */
	PieceColour colour;

	/**
	 * True once the piece has been started.
	 */
	boolean active;

	/**
	 * Pieces with this cleared are skipped by the piece system.
	 */
	public boolean enabled;

	@Override
	public Object copy() throws CloneNotSupportedException {
		return duplicate();
	}

	public PieceComponent(PieceColour colour) {
		this.colour = colour;
		active = false;
		enabled = true;
	}

	/**
	 * @return colour of the piece
	 */
	public PieceColour getColour() {
		return colour;
	}

	/**
	 * @return the earlier of the deadline and the current elapsed time
	 */
	public float getDeadline() {

		float elapsed = GameRegistry.getInstance().getElapsedTime();

		boolean beforeDeadline = deadline > elapsed;

		// Returns the smaller value: before the deadline it gives the current time, afterwards the
		// deadline itself.
		return !beforeDeadline ? deadline : elapsed;
	}

	public float getElapsed() {
		return stamp;
	}

	/**
	 * Records the current elapsed time.
	 */
	public void markStamp() {
		stamp = GameRegistry.getInstance().getElapsedTime();
	}

	public void setPending(float delay) {
		pending = delay;
	}

	/**
	 * @return True if the piece has been started.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Starts the piece and sets its deadline to the current time plus a random
	 * delay.
	 */
	public void start() {
		deadline = GameRegistry.getInstance().getElapsedTime();
		// A random positive value times 0.5 is added after the current time; a value in 0..1 would
		// give a deadline 0 to 0.5 ahead.
		deadline += MathUtil.randomPositive() * 0.5f;
		active = true;
	}

	public PieceComponent duplicate() throws CloneNotSupportedException {
		// Shallow clone; the colour enum reference is shared, which is harmless for enums.
		return (PieceComponent) clone();
	}
}
