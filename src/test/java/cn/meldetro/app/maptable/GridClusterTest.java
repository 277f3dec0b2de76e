package cn.meldetro.app.maptable;

import static org.junit.Assert.assertEquals;

import cn.meldetro.AppTestBase;
import cn.meldetro.ctrl.maptable.Cluster;
import cn.meldetro.ctrl.maptable.GridBounds;
import cn.meldetro.ctrl.maptable.GridCluster;
import cn.meldetro.ctrl.maptable.GridPoint;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class GridClusterTest extends AppTestBase {
	private static GridPoint at(int x, int y) {
		GridPoint p = new GridPoint();
		p.gridX = x;
		p.gridY = y;
		return p;
	}

	@Test
	public void gridClusteringBucketsPointsByCell() {
		GridBounds bounds = new GridBounds();
		bounds.xMin = 250;
		bounds.xMax = 0;
		bounds.yMax = 250;
		bounds.cellWidth = bounds.cellHeight = 100;
		// Five points give three clusters: the first two share one cell, and one point lands in no
		// cluster at all.
		GridCluster grid = new GridCluster(bounds, Arrays.asList(at(10, 10), at(30, 50), at(120, 10), at(260, 240), at(400, 10)),
				p -> (GridPoint) p);
		grid.cluster();
		List<Cluster> clusters = grid.getClusters();
		assertEquals(3, clusters.size());
		assertEquals(2, clusters.get(0).items.size());
		assertEquals(20, clusters.get(0).sumX);
		assertEquals(30, clusters.get(0).sumY);
		assertEquals(120, clusters.get(1).sumX);
		assertEquals(260, clusters.get(2).sumX);

		GridBounds whole = new GridBounds();
		whole.xMax = whole.yMax = 1000;
		// Cell sizes left unset here, so points 900 apart on both axes still end up in a single
		// cluster.
		GridCluster one = new GridCluster(whole, Arrays.asList(at(0, 0), at(900, 900)), p -> (GridPoint) p);
		one.cluster();
		assertEquals(1, one.getClusters().size());
	}
}
