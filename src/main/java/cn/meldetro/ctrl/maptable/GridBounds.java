/*
 * Extent and cell size for GridCluster, which rewrites these fields in place.
 */
package cn.meldetro.ctrl.maptable;

public class GridBounds
{
    public int      xMin, xMax;
    public int      yMin, yMax;
    public int      cellWidth;
    public int      cellHeight;
}
