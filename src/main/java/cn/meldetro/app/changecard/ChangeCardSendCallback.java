/*
 * Handles the server reply to a change-card share request. On success with data, it advances a
 * membership task, texts the recipient the returned url and closes the screen; otherwise it shows
 * a network-failure toast.
 */
package cn.meldetro.app.changecard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ItemsResponse;
import cn.meldetro.module.util.SMSUtil;

class ChangeCardSendCallback implements ActivityCallback {

	final ActivityChangeCard activity;
	final String senderName;
	final String recipient;

	ChangeCardSendCallback(ActivityChangeCard activity, String senderName, String recipient) {
		this.activity = activity;
		this.senderName = senderName;
		this.recipient = recipient;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onResult(final BaseResponse br, final int code, final String message) {
		// The cast expects an ItemsResponse; any other response type throws ClassCastException.
		onSendResult((ItemsResponse) br, code, message);
	}

	public void onSendResult(ItemsResponse ir, int code, String msg) {
		if (code == 0 && ir.data != null) {
			activity.mcApp.membershipService.progressTaskFive();
			String url = ir.data.url;
			// The body is the sender name, then a fixed sentence, then the url with no separator.
			String content = senderName + "点击查看我的名片" + url;
			SMSUtil.send(activity, recipient, content, new ChangeCardToastCallback(this));
			// Closes the screen right after handing off the SMS; the outcome arrives later through
			// ChangeCardToastCallback.
			activity.finish();
		} else {
			activity.showLongToast("由于网络问题无法完成交换！");
		}
	}
}
