/*
 * Classifies a touch gesture relative to where it went down. setDownPosition stores the start in
 * cell coordinates, and detectDirection compares later points against it. Without a stored start,
 * every result is UNKNOW.
 */
package pager.widget;

/**
 * 滑动方向监测器    
 *
 */
public class ScrollDirectionDetector {
	private OrientationMapper mapper;
	private CellPoint downPoint;
	/** 滑动方向决策区值
	 * 触摸距离必须超过该值，才可以计算滑动向量
	 */
	private int directionThreshold;

	public ScrollDirectionDetector(OrientationMapper mapper,
			int directionThreshold) {
		this.mapper = mapper;
		this.directionThreshold = directionThreshold;
	}

	/**
	 * 点击位置，开始点
	 */
	public void setDownPosition(int pixelX, int pixelY) {
		this.downPoint = mapper.toCell(pixelX, pixelY);
	}

	/**
	 * 持续触摸时，获取滑动方向   
	 */
	public ScrollDirection detectDirection(int pixelX, int pixelY) {
		ScrollDirection detection;
		if (downPoint != null) {
			CellPoint currentPoint = mapper.toCell(pixelX, pixelY);
			// 计算滑动距离
			int primaryDistance = Math.abs(currentPoint.mainPos
					- downPoint.mainPos);
			// With threshold 10: main 20 and cross 5 give MOVE, main 8 and cross 15 give STOP, and
			// main 5 and cross 5 give UNKNOW.
			int secondaryDistance = Math.abs(currentPoint.crossPos
					- downPoint.crossPos);
			// 主方向的滑动距离大于决策区值
			// 且大于辅助滑动方向的,判定为滑动
			if (primaryDistance > secondaryDistance
					&& primaryDistance > directionThreshold) {
				detection = ScrollDirection.MOVE;
			}
			// 非主方向距离大于决策区值，判定为停止
			else if (secondaryDistance > directionThreshold) {
				detection = ScrollDirection.STOP;
			} else {
				detection = ScrollDirection.UNKNOW;
			}
		} else {
			// 丢失起始事件
			detection = ScrollDirection.UNKNOW;
		}
		return detection;
	}
}
