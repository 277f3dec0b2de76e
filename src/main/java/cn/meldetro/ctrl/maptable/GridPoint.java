/*
 * Integer coordinate pair used both for provider positions and for grid cell indices.
 */
package cn.meldetro.ctrl.maptable;

public class GridPoint
{
    public int  gridX;
    public int  gridY;
}
