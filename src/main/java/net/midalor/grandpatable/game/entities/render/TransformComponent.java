/*
 * Component for an entity's position, scale starting at 1,1,1, alpha, and a fade Progress starting
 * at 0; getters return the stored objects, so changes made through them persist.
 */
package net.midalor.grandpatable.game.entities.render;

import net.midalor.engine.ecs.core.Component;
import net.midalor.math2.Vec3;
import net.midalor.util.Progress;

public class TransformComponent implements Component {

	Vec3 position = new Vec3();

	float alpha;
	
	Vec3 scale = new Vec3(1,1,1);
	
	Progress fade = new Progress(0);

	public Vec3 getPosition() {
		return position;
	}

	public Progress getFade() {
		return fade;
	}

	public Vec3 getScale() {
		return scale;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}

	

}
