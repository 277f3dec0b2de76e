/*
 * Pixel spacing, alignments and the uniform-height switch read by LinefeedLayout.
 */
package gao.autolinefeed;

class LinefeedParams {
	int horizontalSpacing = 0;
	
	int verticalSpacing = 0;
	
	HorizontalAlign horizontalAlign = HorizontalAlign.LEFT;
	
	VerticalAlign verticalAlign = VerticalAlign.TOP;
	
	boolean uniformLineHeight = false;
}
