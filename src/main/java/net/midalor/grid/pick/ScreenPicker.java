package net.midalor.grid.pick;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;

import net.midalor.grid.Grid;
import net.midalor.grid.GridMetrics;
import net.midalor.math2.Vec3;

/**
 * Intersects a screen pick ray with a horizontal plane at a grid layer's height.
 */
public class ScreenPicker {

	protected Grid map;
	protected GridMetrics grid;

    protected Vec3 hitPoint;

	/**
	 * Point on the picking plane
	 */
    protected Vec3 origin;

	/**
	 * Normal of the picking plane
	 */
    protected Vec3 normal;

    protected Plane plane;
    

	public ScreenPicker(Grid map, GridMetrics grid) {
    	hitPoint = new Vec3();

    	this.map = map;
		this.grid = grid;
    	 origin = new Vec3(0, 0, 0);
    	 normal = new Vec3(0, 1, 0);
    	 plane = new Plane(normal, origin);
	}
	
	/**
	 * Moves the plane to the layer's height before each intersection; with cell height 2, layer 3
	 * gives a plane at y = 6.
	 */
	public boolean pick(float screenX, float screenY, Camera camera, int layer, Vec3 hitPoint){
		origin.setY(grid.toY(layer));
		plane.set(origin, normal);
		return Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), plane, hitPoint);
	}
}
