/*
 * Converts a dp value to pixels, rounding half up. For example, 4 dp at density 1.5 gives 6.
 */
package cn.meldetro.ctrl.maptable;

public class PixelUtil
{
    static int scale(float density, float value)
    {
        return (int) (value * density + 0.5);
    }
}
