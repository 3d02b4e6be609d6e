/*
 * Static helpers for range tests, interpolation and random values. The integer rectangle test
 * treats its position as the center, while the float one treats it as the lower corner.
 */
package net.midalor.math;

import com.badlogic.gdx.math.MathUtils;

public class MathUtil
{
    private static float radToDeg = 57.29578F;
    
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };
    
    /**
     * Both bounds are exclusive, so a value equal to min or max is outside.
     */
    public static boolean isBetween(float n, float min, float max)
    {
        return n > min && n < max;
    }
    
    public static boolean isInsideSquare(int x, int y, int sx, int sy, int s)
    {
        return isInsideRect(x, y, sx, sy, s, s);
    }
    
    /**
     * (rx, ry) is the center, and odd sizes lose their remainder: rw 5 gives halfWidth 2, so with
     * exclusive bounds only x from rx-1 to rx+1 passes.
     */
    public static boolean isInsideRect(int x, int y, int rx, int ry, int rw, int rh)
    {
        int halfWidth = rw/2;
        int halfHeight = rh/2;
        
        boolean insideX = isBetween(x, rx - halfWidth, rx + halfWidth);
        boolean insideY = isBetween(y, ry - halfHeight, ry + halfHeight);
        
        return insideX && insideY;
    }
    
    public static float abs(float n)
    {
        return Math.abs(n);
    }

    public static int abs(int n)
    {
        return Math.abs(n);
    }
    
    /**
     * f 0 gives a and f 1 gives b, so a 2, b 10, f 0.25 gives 4; f is not clamped.
     */
    public static float lerp(float a, float b, float f)
    {
        return (1f - f) * a + b * f;
    }

    /**
     * Here (rectX, rectY) is the minimum corner and the rectangle spans w and h from it, with
     * edges excluded.
     */
    public static boolean isInsideRect(float pointX, float pointY, float rectX, float rectY, float w, float h)
    {
        boolean onY = isBetween(pointY, rectY, rectY + h);
        boolean onX = isBetween(pointX, rectX, rectX + w);
        
        return onY && onX;
    }
    
    public static float manhattanDistance(float x1, float y1, float x2, float y2)
    {
        return abs(x1 - x2) + abs(y1 - y2);
    }
    
    public static float divide(float a, float b)
    {
        return a / b;
    }

    public static float ratio(float min, float max, float val)
    {
        // Inverse of lerp: min 2, max 10, val 4 gives 0.25. Equal min and max divides by zero and
        // yields infinity or NaN.
        return divide((val - min), (max - min));
    }

    public static float extendBy(float a, float b, float ratio)
    {
        // Adds a fraction of the absolute gap to a, so a 2, b 10, ratio 0.5 gives 6, but a 10, b 2
        // gives 14 because the gap is never negative.
        float diff = manhattanDistance(a, 0, b, 0);
        return (diff * ratio) + a;
    }
    
    public static float max(float a, float b)
    {
        return a > b ? a : b;
    }

    public static float min(float a, float b)
    {
        return a < b ? a : b;
    }
    
    public static float randomFloat()
    {
        return MathUtils.random.nextFloat();
    }
    
    public static float randomPositive()
    {
        return abs(MathUtils.random.nextFloat());
    }
    
    public static int randomInt()
    {
        return MathUtils.random.nextInt();
    }

    // y of the line through (xa1, ya1) and (xa2, ya2) at x = p3
    public static float intersect(float xa1, float ya1, float xa2, float ya2, float p3)
    {
        // For (0,0), (2,4) and p3 1 this is (0 - 4 + 0 - 0) / (0 - 2) = 2; a vertical line, where
        // xa1 equals xa2, divides by zero.
        return (p3*ya1 - p3*ya2 + xa1*ya2 - xa2*ya1) / (xa1 - xa2);
    }
}
