/*
 * Computes page rectangles, drag clamping, scroll progress and fling targets on the main axis,
 * working in cell coordinates through the mapper. beginFling stores the page size and zeroes both
 * offset limits. getViewBounds then sets the positive limit and measureTrailingBounds sets the
 * negative one, and snapOffset, clampOffset, getClampedPosition and getScrollProgress read those
 * limits.
 */
package pager.widget;

import android.graphics.Rect;
import android.view.View;

/**
 * 页面布局要素
 * 
 */
public class PageScroller {

	private OrientationMapper mapper;
	/** 负方向的最大偏移量 */
	private int minOffset;
	/** 正方向的最大偏移量 */
	private int maxOffset;

	private CellPoint current; // 页面尺寸
	
	private FlingPhysics flingPhysics = new FlingPhysics();

	private CellPoint dragStart; // 拖动起始点
	private CellPoint dragEnd; // 拖动结束点

	/**
	 * 触发滑动动画的速度阈值
	 */
	private int flingThreshold;

	public PageScroller(OrientationMapper orientationMapper, int threshold) {
		mapper = orientationMapper;
		flingThreshold = threshold;
	}

	/**
	 * 以最近的位置方式返回
	 */
	private int snapOffset(int x) {
		// Picks the nearest of -minOffset, 0 and maxOffset using half-way cut points; with both
		// limits at 100, x = -60 gives -100, 30 gives 0 and 50 gives 100.
		return x < -minOffset / 2 ? -minOffset : (x < maxOffset / 2 ? 0
				: maxOffset);
	}

	/**
	 * 限制最大/最小偏移量
	 */
	private int clampOffset(int x, boolean max) {
		// With max true, x at or above zero maps to maxOffset, x below -minOffset maps to
		// -minOffset, and anything else maps to 0. With max false, x at or below zero maps to
		// -minOffset, x above maxOffset maps to maxOffset, and anything else maps to 0.
		return max ? (x < -minOffset ? -minOffset : (x >= 0 ? maxOffset
				: 0)) : (x <= 0 ? -minOffset
				: (x > maxOffset ? maxOffset : 0));
	}

	/**
	 * 测量当前页面的边界位置
	 */
	public Rect getViewBounds(View view) {
		Rect bounds;
		if (current == null || view == null) {
			bounds = new Rect();
		} else {
			// 转格式
			CellPoint viewSize = mapper.toCell(view.getMeasuredWidth(),
					view.getMeasuredHeight());

			PixelPoint topLeft = mapper.toPixel(0, 0);
			PixelPoint bottomRight = mapper.toPixel(viewSize.mainPos,
					current.crossPos);
			bounds = new Rect(topLeft.pixelX, topLeft.pixelY,
					bottomRight.pixelX, bottomRight.pixelY);

			// The view's main length becomes the positive offset limit.
			maxOffset = viewSize.mainPos;
		}
		return bounds;
	}

	/**
	 * 返回以点为起点的边界值
	 */
	public Rect getRectAt(PixelPoint leftTop) {
		Rect bounds;
		if (current == null || leftTop == null) {
			bounds = new Rect();
		} else {
			// Only the main coordinate is kept; the rectangle runs one page long from there and
			// starts at cross 0.
			int leftPos = mapper.toCell(leftTop).mainPos;

			PixelPoint topLeft = mapper.toPixel(leftPos, 0);
			PixelPoint bottomRight = mapper.toPixel(leftPos
					+ current.mainPos, current.crossPos);
			bounds = new Rect(topLeft.pixelX, topLeft.pixelY,
					bottomRight.pixelX, bottomRight.pixelY);
		}
		return bounds;
	}

	/**
	 * 计算可以滚动的位置像素值
	 */
	public PixelPoint getClampedPosition(int pixelX, int pixelY) {
		PixelPoint newFinal;
		if (dragStart == null || dragEnd == null) {
			newFinal = new PixelPoint(0, 0);
		} else {
			// 当前触摸事件转cell
			CellPoint current = mapper.toCell(pixelX, pixelY);

			// For example, a drag from 0 to 40 with a touch at 80 gives 120, which is clamped to a
			// maxOffset of 100.
			int deltaXY = dragEnd.mainPos - dragStart.mainPos;
			int finalPos = deltaXY + current.mainPos;
			// 位置在可滚动范围之外，根据差值用可用的边缘值截取
			finalPos = Math.max(-minOffset, Math.min(finalPos, maxOffset));

			newFinal = mapper.toPixel(finalPos, 0);
		}
		return newFinal;
	}

	/**
	 * 设置滑动参数
	 */
	public void beginFling(int pixelX, int pixelY, double flingVelocity) {
		// The point is taken as the page size, and its main length is also the distance configured
		// into the physics.
		current = mapper.toCell(pixelX, pixelY);
		// 设置滑动物理模型相关参数
		flingPhysics.configure(current.mainPos, flingVelocity);
		minOffset = 0;
		maxOffset = 0;
	}

	/**
	 * 设置页面拖动范围
	 */
	public void setDragRange(int startX, int startY, int endX, int endY) {
		dragStart = mapper.toCell(startX, startY);
		dragEnd = mapper.toCell(endX, endY);
	}

	/**
	 * 返回页面滑动进度
	 */
	public double getScrollProgress(int pixelX, int pixelY) {
		// Dividing by the limit on the matching side keeps the sign: 50 of 100 gives 0.5, and -50
		// of 100 gives -0.5.
		CellPoint position = mapper.toCell(pixelX, pixelY);
		// 正值和负值取不同的过程除数
		double progress = position.mainPos > 0 ? ((double) position.mainPos / (double) maxOffset)
				: ((double) position.mainPos / (double) minOffset);
		return progress;
	}

	/**
	 * 返回当前View后一页的边界值
	 */
	public Rect measureTrailingBounds(View next) {
		Rect bounds;
		if (current == null || next == null) {
			bounds = new Rect();
		} else {
			CellPoint nextSize = mapper.toCell(next.getMeasuredWidth(),
					next.getMeasuredHeight());
			PixelPoint topLeft = mapper.toPixel(current.mainPos
					- nextSize.mainPos, 0);
			PixelPoint bottomRight = mapper.toPixel(current.mainPos,
					current.crossPos);
			bounds = new Rect(topLeft.pixelX, topLeft.pixelY,
					bottomRight.pixelX, bottomRight.pixelY);

			// The next page's main length becomes the negative offset limit.
			minOffset = nextSize.mainPos;
		}
		return bounds;
	}

	/**
	 * 预先计算动画
	 */
	public FlingResult computeFling(int pixelX, int pixelY, double flingVelocity) {
		FlingResult result;
		if (current == null) {
			result = new FlingResult();
		} else {
			CellPoint initial = mapper.toCell(pixelX, pixelY);

			// 计算最终位置
			int finalPos;
			// Above the threshold, the fling sign chooses the target via clampOffset; slower
			// flings snap to the nearest limit.
			if (Math.abs(flingVelocity) > this.flingThreshold) {
				finalPos = clampOffset(initial.mainPos,
						flingVelocity > 0);
			} else {
				finalPos = snapOffset(initial.mainPos);
			}

			int delta = finalPos - initial.mainPos;

			double duration = this.flingPhysics.computeDuration(delta,
					flingVelocity);
			// The start pixel holds the target position and the end pixel the remaining delta,
			// both with cross 0.
			PixelPoint startPive = mapper.toPixel(finalPos, 0);
			PixelPoint endPive = mapper.toPixel(delta, 0);

			result = new FlingResult(startPive, endPive, duration);
		}
		return result;
	}

	/**
	 * 获取当前滑动方向
	 */
	public int getDirection(int pixelX, int pixelY) {
		CellPoint current = mapper.toCell(pixelX, pixelY);
		// Negative main positions return 1, positive ones return -1, and zero returns 0.
		return current.mainPos < 0 ? 1 : (current.mainPos > 0 ? -1 : 0);
	}
}
