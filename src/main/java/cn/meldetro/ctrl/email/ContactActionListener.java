package cn.meldetro.ctrl.email;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;

/**
 * Runs one ContactActions action with the current text of its TextView.
 */
class ContactActionListener implements View.OnClickListener, View.OnLongClickListener {

	static final int CALL = 0, SMS = 1, EMAIL = 2, MAP = 3, COPY = 4;

	final int action;
	final TextView text;
	final int event;

	ContactActionListener(int action, TextView text, int event) {
		this.action = action;
		this.text = text;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) v.getContext();
		if (event != 0) {
			AnalyticsTracker.trackEvent((MCApplication) activity.getApplication(), event, 0L, null, null);
		}
		String value = text.getText().toString();
		switch (action) {
			case CALL:
				ContactActions.showCallDialog(activity, value);
				break;
			case SMS:
				ContactActions.sendSms(activity, value);
				break;
			case EMAIL:
				ContactActions.sendEmail(activity, value);
				break;
			case MAP:
				ContactActions.showMap(activity, value);
				break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Context context = v.getContext();
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text.getText()));
		Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
		return true;
	}
}
