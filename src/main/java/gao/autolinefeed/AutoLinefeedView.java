/*
 * Arranges child views left to right and wraps them onto new lines, leaving the arithmetic to
 * LinefeedLayout. onMeasure measures every child, stores the resulting lines in lineInfo and turns
 * them into an exact height. onLayout places children from that stored lineInfo, so nothing is
 * positioned before a measure pass has run.
 */
package gao.autolinefeed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AutoLinefeedView extends ViewGroup {
	private LinefeedParams layoutParams = new LinefeedParams();
	private LineInfo lineInfo = null;
	
	public AutoLinefeedView(Context context) {
		super(context);
	}
	
	public AutoLinefeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoLinefeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setSpacing(float horizontal, float vertical) {
		float density = getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before the cast rounds: 5 at density 1.5 is 7.5, and adding 0.5 gives 8.
		layoutParams.horizontalSpacing = (int) (horizontal * density + 0.5f);
		layoutParams.verticalSpacing = (int) (vertical * density + 0.5f);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (lineInfo != null) {
			LinefeedLayout.layoutChildren(this, lineInfo, layoutParams);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		lineInfo = LinefeedLayout.computeLines(this, widthMeasureSpec, layoutParams);
		
		int heightSpec = LinefeedLayout.measureHeight(this, lineInfo, layoutParams);
		
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
