package net.midalor.grandpatable.pieces;

/**
 * Colours a piece can have.
 */
public enum PieceColour {
	/**
	 * The order defines ordinals; reordering changes any value that depends on them.
	 */
	UNKNOWN, RED, GREEN, BLUE, YELLOW, VIOLET, BLACK, AZURE
}
