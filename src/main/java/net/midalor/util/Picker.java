/*
 * Turns screen coordinates into a world point on a horizontal plane and projects world points back
 * to the screen, reusing one plane and origin across calls.
 */
package net.midalor.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import net.midalor.math2.Vec3;

public class Picker
{
    protected Vec3 position;
    protected Vec3 up;
    protected Vec3 origin;
    protected Plane plane;
    
    public Picker()
    {
        position = new Vec3();
        origin = new Vec3(0, 0, 0);
        up = new Vec3(0, 1, 0); // y direction is up
        plane = new Plane(up, origin);
    }

    public boolean pickOnPlane(Camera camera, float screenX, float screenY, float height, Vec3 out)
    {
        // Only y changes, so the plane passes through (0, height, 0) with normal +y. The return
        // value tells whether the pick ray hits it.
        origin.setY(height);
        plane.set(origin, up);
        
        return Intersector.intersectRayPlane(camera.getPickRay(screenX, screenY), plane, out);
    }
    
    public void projectToScreen(Camera camera, Vec3 out)
    {
        camera.project(out);
    }
}
