/*
 * Scratch state shared by fillLine and fitChild while breaking children into lines.
 */
package gao.autolinefeed;

import android.view.ViewGroup;

class MeasureState {
	ViewGroup parent;
	
	int maxWidth;
	
	int childCount;
	
	int childIndex;
	
	int lineWidth;
	
	int lineChildCount;
	
	int lineHeight;
	
	int remainingWidth;
}
