/*
 * Maps an arbitrary point object to the integer coordinates that GridCluster buckets.
 */
package cn.meldetro.ctrl.maptable;

public interface GridPointProvider
{
    public GridPoint toGridPoint(Object point);
}
