package gao.autolinefeed;

/**
 * Layout Alignment - Vertical Alignment
 *
 */
public enum VerticalAlign {
	/**
	 * Default vertical alignment. Children will start
	 * from top padding.
	 */
	TOP,
	/**
	 * Vertically center the children.
	 */
	CENTER,
	/**
	 * Children will be aligned to bottom padding.
	 */
	BOTTOM
}
