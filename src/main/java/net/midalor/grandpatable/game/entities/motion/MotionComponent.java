/*
 * Component holding a velocity vector, a Vec3 created with each instance.
 */
package net.midalor.grandpatable.game.entities.motion;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;

public class MotionComponent implements Component {

	Vec3 velocity = new Vec3();
	
	public MotionComponent() {
		
	}

}
