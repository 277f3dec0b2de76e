/*
 * Groups arbitrary point objects into the cells of a uniform grid. Each occupied cell becomes one
 * Cluster placed at the mean position of its points. The constructor normalizes the shared
 * GridBounds in place. cluster() then buckets every point through the GridPointProvider and fills
 * the list that getClusters returns.
 */
package cn.meldetro.ctrl.maptable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GridCluster
{
    /**
     * This is the caller's own object, and normalize() edits it, so any later reader of it sees
     * the swapped, defaulted and clamped values.
     */
    private GridBounds                          bounds;
    private List                                points;
    private GridPointProvider                   provider;
    private ArrayList                           clusters;

    public GridCluster(GridBounds bounds, List points, GridPointProvider provider)
    {
        this.bounds     = bounds;
        this.points     = points;
        this.provider   = provider;
        this.clusters   = null;

        normalize();
    }

    /**
     * Uses integer division, which truncates toward zero. With cellWidth 100, x 250 falls in cell
     * 2.
     */
    private void toGridCell(int x, int y, GridPoint out)
    {
        out.gridX = x / bounds.cellWidth;
        out.gridY = y / bounds.cellHeight;
    }

    private void subtract(GridPoint a, GridPoint b)
    {
        a.gridX -= b.gridX;
        a.gridY -= b.gridY;
    }

    private boolean inBounds(GridPoint point, GridPoint min, GridPoint max)
    {
        return point.gridX >= min.gridX && point.gridX < max.gridX
            && point.gridY >= min.gridY && point.gridY < max.gridY;
    }

    /**
     * Swaps reversed extents so that the minimum comes first. Any cell size that is not positive
     * becomes the full extent, which gives a single cell, or 1 if the extent is empty. Extents are
     * clamped to zero only after the cell sizes are derived, so negative extents still count
     * toward the default size.
     */
    private void normalize()
    {
        if (bounds.xMax < bounds.xMin)
        {
            int temp = bounds.xMax; bounds.xMax = bounds.xMin; bounds.xMin = temp;
        }

        if (bounds.yMax < bounds.yMin)
        {
            int temp = bounds.yMax; bounds.yMax = bounds.yMin; bounds.yMin = temp;
        }

        if (bounds.cellWidth <= 0)
        {
            bounds.cellWidth = bounds.xMax - bounds.xMin;

            if (bounds.cellWidth == 0)
            {
                bounds.cellWidth = 1;
            }
        }

        if (bounds.cellHeight <= 0)
        {
            bounds.cellHeight = bounds.yMax - bounds.yMin;

            if (bounds.cellHeight == 0)
            {
                bounds.cellHeight = 1;
            }
        }

        bounds.xMin = Math.max(bounds.xMin, 0);
        bounds.xMax = Math.max(bounds.xMax, 0);
        bounds.yMin = Math.max(bounds.yMin, 0);
        bounds.yMax = Math.max(bounds.yMax, 0);
    }

    // Buckets the points into grid cells; each non-empty cell becomes a cluster at the mean position.
    public void cluster()
    {
        GridPoint   gridPtMin       = new GridPoint();
        toGridCell(bounds.xMin, bounds.yMin, gridPtMin);

        GridPoint   gridPtMax       = new GridPoint();
        toGridCell(bounds.xMax, bounds.yMax, gridPtMax);
        // The maximum cell is made exclusive so that the cell holding xMax itself is included.
        // With xMin 0, xMax 250 and cellWidth 100, the range is cells 0 to 3, exclusive, which
        // gives three columns.
        ++gridPtMax.gridX;
        ++gridPtMax.gridY;

        Cluster[][] clusterArr =
            (Cluster[][]) Array.newInstance(Cluster.class, new int[] { gridPtMax.gridX - gridPtMin.gridX, gridPtMax.gridY - gridPtMin.gridY });

        for (Iterator i = points.iterator(); i.hasNext();)
        {
            Object      point           = i.next();
            GridPoint   pt              = provider.toGridPoint(point);
            GridPoint   gridPt          = new GridPoint();
            toGridCell(pt.gridX, pt.gridY, gridPt);

            // Points outside the grid are dropped silently and appear in no cluster.
            if (inBounds(gridPt, gridPtMin, gridPtMax))
            {
                // Shifts the cell to zero-based array indices.
                subtract(gridPt, gridPtMin);
                Cluster     cluster     = clusterArr[gridPt.gridX][gridPt.gridY];

                if (cluster == null)
                {
                    clusterArr[gridPt.gridX][gridPt.gridY] = cluster = new Cluster();
                }

                cluster.items.add(point);
                // Sums the provider's raw coordinates, not the cell indices, so the mean is a real
                // position. The sums are longs so that many large int coordinates do not overflow.
                cluster.sumX    += pt.gridX;
                cluster.sumY    += pt.gridY;
            }
        }

        // First pass counts the occupied cells so that the result list can be sized exactly.
        // Results come out column by column, then row by row.
        int count = 0;

        for (int i = 0, n = clusterArr.length; i < n; ++i)
        {
            Cluster[]   c   = clusterArr[i];

            for (int j = 0, m = c.length; j < m; ++j)
            {
                if (c[j] != null)
                {
                    ++count;
                }
            }
        }

        clusters = new ArrayList(count);

        for (int i = 0, n = clusterArr.length; i < n; ++i)
        {
            Cluster[]   c   = clusterArr[i];

            for (int j = 0, m = c.length; j < m; ++j)
            {
                if (c[j] != null)
                {
                    Cluster     cluster     = c[j];
                    int         size        = cluster.items.size();

                    // Size is at least 1, because a Cluster is created only when a point is added.
                    // Integer division turns the sums into the mean, truncated: (10 + 21) / 2 =
                    // 15.
                    cluster.sumX /= size;
                    cluster.sumY /= size;
                    clusters.add(cluster);
                }
            }
        }
    }

    /**
     * Returns null until cluster() has run.
     */
    public ArrayList getClusters()
    {
        return clusters;
    }
}
