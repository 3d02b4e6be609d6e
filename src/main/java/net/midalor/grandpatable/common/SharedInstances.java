/*
 * Each field is created once when the class loads and then handed out by reference, not copied.
 * Any change made through one reference is therefore seen by every other user of that field.
 */
package net.midalor.grandpatable.common;

import net.midalor.engine.ecs.components.Point3;
import net.midalor.engine.ecs.components.Rect4;
import net.midalor.engine.ecs.components.RotationCmp;
import net.midalor.grandpatable.ecs.components.walls.WallFlags;
import net.midalor.grandpatable.gate.activation.ActivationTimer;
import net.midalor.grandpatable.pieces.PieceColour;
import net.midalor.grandpatable.pieces.PieceComponent;

/**
 * contains references of global objects, reused across the app.
 *
 */
public class SharedInstances {
	
	public static final Point3 defaultScale = new Point3(1.0F, 1.0F, 1.0F);
	public static final Rect4 whiteColor = new Rect4(1.0F, 1.0F, 1.0F, 1.0F);
	public static final RotationCmp defaultRotation = new RotationCmp(0.0F, 0.0F, 0.0F);
	public static final PieceComponent defaultPiece = new PieceComponent(PieceColour.UNKNOWN);
	public static final ActivationTimer defaultTimer = new ActivationTimer();
	
	/**
	 * All four WallFlags arguments are true.
	 */
	public static final WallFlags defaultWalls = new WallFlags(true, true, true, true);
}
