/*
 * Breaks a parent's already measured children into lines and positions them. computeLines runs
 * fillLine once per line, and fillLine calls fitChild until the next child would overflow the
 * content width, recording each line's child count, tallest child and unused width. measureHeight
 * sums those into an exact height, and layoutChildren walks the same lines in child order,
 * aligning each line and stacking the lines downward.
 */
package gao.autolinefeed;

import android.view.View;
import android.view.ViewGroup;

public class LinefeedLayout {
	static int measureHeight(ViewGroup parent, LineInfo lineInfo, LinefeedParams layoutParams) {
		int count = lineInfo.childCounts.length;
		
		int height = parent.getPaddingTop() + parent.getPaddingBottom();
		// Spacing only goes between lines: three lines of 20, 30 and 20, with spacing 4 and
		// padding 10 top and bottom, give 20 + 8 + 70 = 98.
		height += layoutParams.verticalSpacing * (count - 1);
		
		for (int i = 0; i < count; i++) {
			height += lineInfo.lineHeights[i];
		}
		
		return View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
	}
	
	static LineInfo computeLines(ViewGroup parent, int widthMeasureSpec, LinefeedParams layoutParams) {
		MeasureState state = new MeasureState();
		state.parent = parent;
		state.childCount = parent.getChildCount();
		state.maxWidth = View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight();
		
		// Sized for the worst case of one child per line, then trimmed to the real count below.
		int[] childCounts = new int[state.childCount];
		int[] lineHeights = new int[state.childCount];
		int[] lineWidths = new int[state.childCount];
		
		int count = 0;
		
		while (fillLine(state, layoutParams)) {
			childCounts[count] = state.lineChildCount;
			lineHeights[count] = state.lineHeight;
			lineWidths[count] = state.remainingWidth;
			
			count++;
		}
		
		// When set, every line takes the tallest line's height, giving evenly sized rows.
		if (layoutParams.uniformLineHeight) {
			int maxHeight = 0;
			
			for (int i = 0; i < count; i++) {
				if (lineHeights[i] > maxHeight) {
					maxHeight = lineHeights[i];
				}
			}
			
			for (int i = 0; i < count; i++) {
				lineHeights[i] = maxHeight;
			}
		}
		
		LineInfo lineInfo = new LineInfo();
		lineInfo.childCounts = new int[count];
		lineInfo.lineHeights = new int[count];
		lineInfo.lineWidths = new int[count];
		
		System.arraycopy(childCounts, 0, lineInfo.childCounts, 0, count);
		System.arraycopy(lineHeights, 0, lineInfo.lineHeights, 0, count);
		System.arraycopy(lineWidths, 0, lineInfo.lineWidths, 0, count);
		
		return lineInfo;
	}

	private static boolean fitChild(MeasureState state, int horizontalSpacing) {
		if (state.childIndex < state.childCount) {
			View child = state.parent.getChildAt(state.childIndex);
			
			int width = View.MeasureSpec.getSize(child.getMeasuredWidth());
			int height = View.MeasureSpec.getSize(child.getMeasuredHeight());
			
			// Clamping keeps a very wide child from pushing the line's leftover width below zero.
			width = Math.min(width, state.maxWidth);
			
			// The first child of a line always fits, so an oversized child gets a line of its own.
			if (state.lineChildCount == 0 || state.lineWidth + width <= state.maxWidth) {
				state.childIndex++;
				state.lineChildCount++;
				
				width += horizontalSpacing;
				
				// lineWidth includes the trailing spacing, so with children 30 and 40 placed
				// (lineWidth 90) a third child of 25 fails 90 + 25 <= 100 and starts a new line.
				state.lineWidth += width;
				state.remainingWidth -= width;
				
				if (height > state.lineHeight) {
					state.lineHeight = height;
				}
				
				return true;
			}
		}
		
		return false;
	}
	
	private static boolean fillLine(MeasureState state, LinefeedParams layoutParams) {
		if (state.childIndex < state.childCount) {
			state.lineWidth = 0;
			state.lineChildCount = 0;
			state.lineHeight = 0;
			// The extra spacing offsets the spacing subtracted after the last child: with width
			// 100, spacing 10 and children 30 and 40, this leaves 110 - 40 - 50 = 20, exactly the
			// unused pixels.
			state.remainingWidth = state.maxWidth + layoutParams.horizontalSpacing;
			
			while (fitChild(state, layoutParams.horizontalSpacing));
			
			return true;
		}
		return false;
	}
	
	static void layoutChildren(ViewGroup parent, LineInfo lineInfo, LinefeedParams layoutParams) {
		int left = parent.getPaddingLeft();
		int top = parent.getPaddingTop();
		
		LayoutCursor cursor = new LayoutCursor();
		cursor.y = top;
		
		int childIndex = 0;
		
		for (int lineIndex = 0; lineIndex < lineInfo.childCounts.length; lineIndex++) {
			int childCount = lineInfo.childCounts[lineIndex];
			int lineHeight = lineInfo.lineHeights[lineIndex];
			int remainingWidth = lineInfo.lineWidths[lineIndex];
			
			cursor.x = left;
			cursor.lineIndex = lineIndex;
			
			alignLine(cursor, layoutParams, childCount, remainingWidth);
			
			for (int indexInLine = 0; indexInLine < childCount; indexInLine++) {
				cursor.indexInLine = indexInLine;
				
				View child = parent.getChildAt(childIndex++);
				layoutChild(child, cursor, layoutParams, lineHeight);
				advanceColumn(cursor, layoutParams, childCount, remainingWidth);
			}
			
			advanceLine(cursor, layoutParams, lineHeight);
		}
	}

	private static void alignLine(LayoutCursor cursor, LinefeedParams layoutParams, int childCount, int remainingWidth) {
		switch (layoutParams.horizontalAlign) {
		case LEFT:
		default:
			break;
		case CENTER:
			cursor.x += remainingWidth / 2;
			break;
		case RIGHT:
			cursor.x += remainingWidth;
			break;
		case AVERATE:
			if (childCount == 1) {
				cursor.x += remainingWidth / 2;
			}
			break;
		}
	}

	private static void advanceColumn(LayoutCursor cursor, LinefeedParams layoutParams, int childCount, int remainingWidth) {
		cursor.x += layoutParams.horizontalSpacing;
		
		if (childCount > 1 && layoutParams.horizontalAlign == HorizontalAlign.AVERATE) {
			// The leftover is shared among the gaps: 20 pixels over 3 children adds 10 per gap,
			// which pushes the last child flush right. Integer division can leave a few pixels
			// unused.
			cursor.x += remainingWidth / (childCount - 1);
		}
	}

	private static void advanceLine(LayoutCursor cursor, LinefeedParams layoutParams, int lineHeight) {
		cursor.y += lineHeight;
		cursor.y += layoutParams.verticalSpacing;
	}

	private static void layoutChild(View child, LayoutCursor cursor, LinefeedParams layoutParams, int lineHeight) {
		int width = View.MeasureSpec.getSize(child.getMeasuredWidth());
		int height = View.MeasureSpec.getSize(child.getMeasuredHeight());
		
		int left = cursor.x;
		int right = left + width;
		
		// This is the free vertical space in the line: a 20-pixel child in a 30-pixel line sits 5
		// lower when centered and 10 lower when bottom aligned.
		int topPadding = lineHeight - height;
		
		int top, bottom;
		
		switch (layoutParams.verticalAlign) {
		case TOP:
		default:
			top = cursor.y;
			break;
		case CENTER:
			top = cursor.y + topPadding / 2;
			break;
		case BOTTOM:
			top = cursor.y + topPadding;
			break;
		}
		
		bottom = top + height;
		
		child.layout(left, top, right, bottom);
		
		cursor.x += width;
	}
}
