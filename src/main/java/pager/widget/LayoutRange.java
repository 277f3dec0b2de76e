/*
 * Holds start, end, length and origin values for a layout range.
 */
package pager.widget;

/**
 * 布局范围参考数据类 
 *
 */
class LayoutRange {
	int start;
	int end;
	int length;
	int origin;

	@Override
	public boolean equals(Object o) {
		if (o instanceof LayoutRange) {
			LayoutRange oo = (LayoutRange) o;
			// Equality ignores origin, while copy transfers all four fields.
			return this.start == oo.start && this.end == oo.end
					&& this.length == oo.length;
		} else {
			return false;
		}
	}

	public static void copy(LayoutRange from, LayoutRange to) {
		to.origin = from.origin;
		to.start = from.start;
		to.end = from.end;
		to.length = from.length;
	}
}
