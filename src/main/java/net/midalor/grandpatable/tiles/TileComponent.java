/*
 * Holds a tile's exit direction, colour and link partner, plus the activation flag and time that
 * the link system reads to decide when to link and move a token.
 */
package net.midalor.grandpatable.tiles;

import java.util.UUID;

import net.midalor.engine.ecs.core.Component;
import net.midalor.grid.Direction;
import net.midalor.grandpatable.GameRegistry;

/**
 * Coloured tile that can be linked with another tile of the same colour.
 */
public class TileComponent implements Component {

	float cooldown;
	UUID linkedId;
	Direction piece;
	char colour;
	boolean activated;

	public TileComponent(Direction piece, char colour) {
		this.piece = piece;
		this.colour = colour;
		this.activated = false;
	}

	public UUID getLinkedId() {
		return linkedId;
	}

	void activate() {
		activated = true;
		// The link system links once elapsed time minus this stored time is zero or more.
		cooldown = GameRegistry.getInstance().getElapsedTime();
	}

	float getCooldown() {
		return cooldown;
	}

	public Direction getPiece() {
		return piece;
	}

	public void setColour(char colour) {
		this.colour = colour;
		// Changing colour drops the partner, since links only join tiles of equal colour.
		linkedId = null;
	}

	public char getColour() {
		return colour;
	}

}
