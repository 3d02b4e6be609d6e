/*
 * Holds grid metrics, a reusable pick ray, and a horizontal plane through the origin whose normal
 * points up along y.
 */
package net.midalor.grid.pick;

import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.collision.Ray;

import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;

public class PlanePicker {
	
	GridMetrics grid;
	Vec3 origin; 
	Vec3 normal;
	Plane plane;
	private Ray pickRay;

	public PlanePicker(GridMetrics grid) {
    	pickRay = new Ray(new Vec3(), new Vec3());
		this.grid = grid;
    	 origin = new Vec3(0, 0, 0);
    	 normal = new Vec3(0, 1, 0);
    	 // The plane is built from its normal and a point on it, so it sits at height 0.
    	 plane = new Plane(normal, origin);
	}
	
	
}
