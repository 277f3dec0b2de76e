/*
 * TextView subclass with only the attribute-set constructor, so it is built from XML layouts;
 * AvatarPage finds it by id.
 */
package cn.meldetro.app.task;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * value text view
 * 
 */
public class ValueTextView extends TextView {

	public ValueTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
