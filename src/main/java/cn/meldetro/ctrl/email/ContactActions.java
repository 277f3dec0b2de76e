package cn.meldetro.ctrl.email;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.app.notification.PhoneCallTask;
import cn.meldetro.app.webview.ActivityWebView;
import cn.meldetro.ctrl.model.ContactSummary;

/**
 * Binds the call, SMS, email, map and copy actions of the card fields. The int is the analytics
 * event sent on use (0 sends none).
 */
public class ContactActions {

	public static void openUrl(Activity activity, String url) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity, ActivityWebView.class);
			intent.putExtra("URL", url);
			activity.startActivity(intent);
		}
	}

	/**
	 * On a card detail page the call is also logged on the card's timeline.
	 */
	public static void showCallDialog(Activity activity, String number) {
		if (!TextUtils.isEmpty(number)) {
			Runnable onCall = null;
			if (activity instanceof BaseDetailActivity) {
				ContactSummary contact = ((BaseDetailActivity) activity).getDetailModel();
				if (contact != null) {
					onCall = new PhoneCallTask(number, ((BaseDetailActivity) activity).mcApp, contact.udatauuid);
				}
			}
			new CallDialog(activity, number, onCall).show();
		}
	}

	public static void sendSms(Activity activity, String number) {
		if (!TextUtils.isEmpty(number)) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
		}
	}

	static void sendEmail(Activity activity, String email) {
		if (!TextUtils.isEmpty(email)) {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
			new MailSender(activity, email);
		}
	}

	static void showMap(Activity activity, String address) {
		if (!TextUtils.isEmpty(address)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
		}
	}

	public static void bindCallOnClick(View view, TextView text, int event, Object tag) {
		view.setOnClickListener(new ContactActionListener(ContactActionListener.CALL, text, event));
	}

	public static void bindCallOnClick(TextView text, int event, Object tag) {
		bindCallOnClick(text, text, event, tag);
	}

	public static void bindSmsOnClick(View view, TextView text, int event, Object tag) {
		view.setOnClickListener(new ContactActionListener(ContactActionListener.SMS, text, event));
	}

	public static void bindEmailOnClick(TextView text, int event, Object tag) {
		text.setOnClickListener(new ContactActionListener(ContactActionListener.EMAIL, text, event));
	}

	public static void bindMapOnClick(View view, TextView text, int event, Object tag) {
		view.setOnClickListener(new ContactActionListener(ContactActionListener.MAP, text, event));
	}

	public static void bindCopyOnLongClick(View view, TextView text, int event, Object tag) {
		view.setOnLongClickListener(new ContactActionListener(ContactActionListener.COPY, text, event));
	}

	/**
	 * Long click copies the view's own text.
	 */
	public static void bindMailOnClick(View view, int event, Object tag) {
		if (view instanceof TextView) {
			bindCopyOnLongClick(view, (TextView) view, event, tag);
		}
	}
}
