/*
 * Text view that passes size changes to a SizeChangeListener after the layout pass, by storing the
 * sizes and posting itself to run later.
 */
package gao.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SizeListener extends TextView implements Runnable{
	public SizeListener(Context context) {
		super(context);
	}

	public SizeListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeListener(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	SizeChangeListener listener;
	public void setListener(SizeChangeListener l){
		listener = l;
	}
	
	int width, height, oldWidth, oldHeight;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if(listener != null){
			width = w;
			height = h;
			oldHeight = oldh;
			oldWidth = oldw;
			// Each change posts another run, and every run reports the latest stored sizes.
			post(this);
		}
	}

	@Override
	public void run() {
		// Checked again because the listener may be cleared between posting and running.
		if(listener != null){
			listener.onSizeChanged(width, height, oldWidth, oldHeight);
		}
	}
}
