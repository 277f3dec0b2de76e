package gao.autolinefeed;

/**
 * All three arrays have one entry per line and equal lengths.
 */
class LineInfo {
	/**
	 * <p>Number of child views on every line.
	 * E.g., when the 1st line holds 2 child views,
	 * <code>childCounts[0] = 2</code>.</p>
	 * 
	 */
	int[] childCounts;
	
	/**
	 * Height of a line is determined by the tallest child
	 * view. This array carries the height of lines.
	 */
	int[] lineHeights;
	
	/**
	 * <p>The width left over at every line.</p>
	 * 
	 * <p>If horizontal alignment is HorizontalAlign.AVERATE,
	 * it is divided between the child views of the line.</p>
	 * 
	 * <p>Otherwise, it only shifts the first child view
	 * of the line according to the alignment.</p>
	 * 
	 */
	int[] lineWidths;
}
