/*
 * Turns a route string into an ordered list of RouteSteps and hands them out one at a time through
 * next. Each step is a grid cell, with x and y from the text and 0 as the middle BoundsCmp
 * coordinate, plus a direction. reset moves the cursor back to the first step, so the same route
 * can be replayed.
 */
package net.midalor.grandpatable.level.logic.route;

import com.badlogic.gdx.utils.Array;

import net.midalor.engine.ecs.components.BoundsCmp;
import net.midalor.grid.Direction;
import net.midalor.grandpatable.level.Level;
import net.midalor.grandpatable.map.loader.MapManager;

public class RouteReader
{
    private int cursor;
    private Array<RouteStep> steps;
    Level level;
    MapManager host;
    
    public RouteReader(String route, Level level, MapManager host) {
        this.level = level;
        this.host = host;
        parseRoute(route);
        cursor = 0;
    }
    
    // Steps are separated by '/', each one written as <x>x<y>x<direction>.
    private void parseRoute(String route) {
        // A route shorter than four characters gives no steps. Parts shorter than four characters,
        // such as the empty piece after a trailing '/', are skipped.
        if (route.length() < 4) {
            steps = new Array<RouteStep>(true, 0);
        }
        else {
            // For example, "3x4xn/5x1xe" gives cell 3,4 facing north, then cell 5,1 facing east.
            String[] parts = route.split("/");
            steps = new Array<RouteStep>(true, route.length());
            for (String part: parts) {
                if (part.length() < 4) continue;
                String[] coors = part.split("x");
                String xPart = coors[0];
                String yPart = coors[1];
                String dirPart = coors[2];
                int x = Integer.parseInt(xPart);
                int y = Integer.parseInt(yPart);
                Direction d = parseDirection(dirPart);
                steps.add(new RouteStep(new BoundsCmp(x, 0, y), d));
            }
        }
    }
    
    /**
     * Any text other than n, s, e or w maps to Direction.UNKNOWN rather than failing.
     */
    private Direction parseDirection(String dirPart) {
        return (dirPart.equals("n")) ? Direction.NORTH :
            (dirPart.equals("s")) ? Direction.SOUTH :
            (dirPart.equals("e")) ? Direction.EAST :
            (dirPart.equals("w")) ? Direction.WEST :
            Direction.UNKNOWN;
    }
    
    /**
     * Returns null once the route is used up. The cursor still moves past the end, and only reset
     * brings it back.
     */
    public RouteStep next() {
        RouteStep step = null;
        if (steps != null) {
            if (cursor < steps.size) {
                step = steps.get(cursor);
            }
            cursor++;
        }
        return step;
    }
    
    public void reset() {
        cursor = 0;
    }
}
