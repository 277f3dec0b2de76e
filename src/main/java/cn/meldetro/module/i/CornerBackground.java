/*
 * Gives the visible clickable children of a grouped layout pressed-state backgrounds whose outer
 * corners are rounded, so only corners on the group's outer edge keep the radius. applyTo hides
 * the group when nothing in it is visible. Otherwise it splits the radius array between first and
 * last child: left and right for a horizontal LinearLayout, top and bottom for any other group.
 * For vertical groups it descends one level into non-clickable LinearLayouts and title rows. Each
 * background shows the color only while pressed and is transparent otherwise.
 */
package cn.meldetro.module.i;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CornerBackground {
	/**
	 * One transparent drawable reused as the unpressed state of every background built here.
	 */
	private static final ColorDrawable TRANSPARENT    = new ColorDrawable(
			Color.TRANSPARENT);

	private static final int[]         PRESSED_STATE  = { android.R.attr.state_pressed };

	private static final int[]         EMPTY_STATE    = new int[] {};

	private int                        color;

	/**
	 * Eight values in GradientDrawable order: x and y radius of the top-left, top-right,
	 * bottom-right and bottom-left corners.
	 */
	private float[]                    radii;

	public CornerBackground(int color, float radius) {
		this.color = color;
		this.radii = new float[8];

		// Every corner starts with the same circular radius.
		for (int i = 0; i < radii.length; i++) {
			radii[i] = radius;
		}
	}

	/**
	 * Null radii give a square ColorDrawable; otherwise a rounded GradientDrawable in the
	 * configured color.
	 */
	private Drawable buildDrawable(float[] radii) {
		Drawable inner;

		if (radii != null) {
			GradientDrawable grad = new GradientDrawable();
			grad.setColor(color);
			grad.setCornerRadii(radii);

			inner = grad;
		} else {
			inner = new ColorDrawable(color);
		}

		StateListDrawable states = new StateListDrawable();
		// The pressed entry must come first: StateListDrawable picks the first match, and the
		// empty set matches every state, so reversing the order would never show the color.
		states.addState(PRESSED_STATE, inner);
		states.addState(EMPTY_STATE, TRANSPARENT);

		return states;
	}

	/**
	 * Non-clickable views are left with their existing background.
	 */
	private void applyBackground(View childView, float[] perChildRadii) {
		if (isClickableView(childView)) {
			childView.setBackgroundDrawable(buildDrawable(perChildRadii));
		}
	}

	/**
	 * Styles one row of a vertical group. For a title row the background goes on its second child,
	 * and the empty strip above it is shown or hidden.
	 */
	private void applyCorners(View childView, float[] perChildRadii) {
		View backView = childView;

		if (isTitleRow(childView)) {
			LinearLayout titleRow = (LinearLayout) childView;

			backView = titleRow.getChildAt(1);

			// Only a row with a top-left radius hides the strip, which means the first or only
			// row; middle rows get all zeros and keep it visible.
			if (perChildRadii[0] > 0) {
				titleRow.getChildAt(0).setVisibility(View.GONE);
			} else {
				titleRow.getChildAt(0).setVisibility(View.VISIBLE);
			}
		}

		if (isClickableView(backView)) {
			backView.setBackgroundDrawable(buildDrawable(perChildRadii));
		} else if (backView instanceof LinearLayout) {
			LinearLayout childLayout = (LinearLayout) backView;
			ArrayList grandchildren = getVisibleChildren(childLayout);

			int grandcount = grandchildren.size();
			for (int i = 0; i < grandcount; i++) {
				View grandchild = (View) grandchildren.get(i);
				float[] grandRadii = roundedCornersForChild(perChildRadii, i,
						grandcount);
				applyBackground(grandchild, grandRadii);
			}
		}
	}

	private static boolean isClickableView(View view) {
		return view != null && view.isClickable();
	}

	/**
	 * A lone child gets the parent array itself; the first keeps the top corners, the last the
	 * bottom ones, and middle children get all zeros. With three rows and radius 8, row 0 gets
	 * {8,8,8,8,0,0,0,0}, row 2 gets {0,0,0,0,8,8,8,8}, and row 1 gets zeros.
	 */
	private static float[] cornersForChild(float[] parents, int index,
			int totalcount) {
		float[] corners;

		if (totalcount != 1) {
			if (index == 0) {
				corners = cornersForEdge(parents, false);
			} else if (index == totalcount - 1) {
				corners = cornersForEdge(parents, true);
			} else {
				corners = new float[8];
			}
		} else {
			corners = parents;
		}

		return corners;
	}

	/**
	 * Works on a copy: true zeroes the first four entries (top corners), false zeroes the last
	 * four (bottom corners).
	 */
	private static float[] cornersForEdge(float[] radii, boolean outer) {
		if (radii == null) {
			return null;
		} else {
			float[] copy = (float[]) radii.clone();
			for (int i = 0; i < copy.length; i++) {
				if ((i < 4) == outer) {
					copy[i] = 0;
				}
			}
			return copy;
		}
	}

	/**
	 * Only VISIBLE children count, so GONE or INVISIBLE ones get no background and are never
	 * treated as first or last.
	 */
	private ArrayList getVisibleChildren(ViewGroup parent) {
		ArrayList result = new ArrayList();

		int childcount = parent.getChildCount();
		for (int i = 0; i < childcount; i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() == View.VISIBLE) {
				result.add(child);
			}
		}

		return result;
	}

	private static boolean isHorizontal(ViewGroup group) {
		return (group instanceof LinearLayout)
				&& (((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL);
	}

	/**
	 * A title row is a non-clickable vertical LinearLayout with exactly two children, the first
	 * being a TextView with a background and no text.
	 */
	private static boolean isTitleRow(View childView) {
		if (childView != null && !childView.isClickable()
				&& childView instanceof LinearLayout) {
			LinearLayout group = (LinearLayout) childView;
			if (group.getOrientation() == LinearLayout.VERTICAL
					&& group.getChildCount() == 2) {

				View firstChild = group.getChildAt(0);
				if (firstChild instanceof TextView
						&& firstChild.getBackground() != null) {

					TextView titleRow = (TextView) firstChild;
					CharSequence text = titleRow.getText();
					if (text == null || text.length() == 0) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Left and right split: with two buttons and radius 8, the first gets {8,8,0,0,0,0,8,8} and
	 * the second gets {0,0,8,8,8,8,0,0}.
	 */
	private static float[] roundedCornersForChild(float[] cornerRadii,
			int location, int count) {
		if (count == 1) {
			return cornerRadii;
		} else {
			if (location == 0) {
				return halfCorners(cornerRadii, false);
			} else if (location == count - 1) {
				return halfCorners(cornerRadii, true);
			} else {
				return new float[8];
			}
		}
	}

	/**
	 * Works on a copy: true zeroes the left corners, false zeroes the right corners.
	 */
	private static float[] halfCorners(float[] corners, boolean bottom) {
		if (corners == null) {
			return null;
		} else {
			corners = corners.clone();
			for (int i = 0; i < corners.length; i++) {
				// index is below 2 for entries 0, 1, 6 and 7: the top-left and bottom-left radii
				int index = 3 - (int) Math.abs(i - 3.5);
				if ((index < 2) == bottom) {
					corners[i] = 0;
				}
			}
			return corners;
		}
	}

	public void applyTo(ViewGroup group) {
		float[] perChildRadii = radii;

		ArrayList children = getVisibleChildren(group);
		int childcount = children.size();
		// With visible children the group is made visible again, so applyTo can be rerun after
		// children change visibility.
		if (childcount > 0) {
			group.setVisibility(View.VISIBLE);

			// Horizontal groups split corners left and right; any other group splits them top and
			// bottom.
			if (isHorizontal(group)) {
				for (int i = 0; i < childcount; i++) {
					View child = (View) children.get(i);
					float[] childRadii = roundedCornersForChild(perChildRadii,
							i, childcount);
					applyBackground(child, childRadii);
				}
			} else {
				for (int i = 0; i < childcount; i++) {
					View child = (View) children.get(i);
					float[] childRadii = cornersForChild(perChildRadii, i,
							childcount);
					applyCorners(child, childRadii);
				}
			}
		} else {
			group.setVisibility(View.GONE);
		}
	}
}
