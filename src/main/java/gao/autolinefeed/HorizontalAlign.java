package gao.autolinefeed;

/**
 * Layout Alignment - Horizontal Alignment
 *
 */
public enum HorizontalAlign {
	/**
	 * Default horizontal alignment. Children will start 
	 * from left padding and fill space horizontally.
	 */
	LEFT,
	/**
	 * Horizontally center the children.
	 */
	CENTER,
	/**
	 * The children will be aligned to the right padding.
	 */
	RIGHT,
	/**
	 * Divide all remaining space to the children evenly.
	 */
	AVERATE
}
