/*
 * Holds a point as main-axis and cross-axis positions, which the orientation mapper produces and
 * consumes.
 */
package pager.widget;

/**
 * 容器内部部组件坐标
 *
 */
public class CellPoint {

	/**  主方向 */
	public int mainPos;
	
	/**  辅助方向 */
	public int crossPos;
	
	public CellPoint(int mainPos, int crossPos) {
		this.mainPos = mainPos;
		this.crossPos = crossPos;
	}
	
}
