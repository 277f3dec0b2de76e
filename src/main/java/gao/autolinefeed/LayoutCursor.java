/*
 * Mutable pen position plus current line and column, advanced during layout.
 */
package gao.autolinefeed;

class LayoutCursor {
	int x;
	int y;
	int lineIndex;
	int indexInLine;
}
