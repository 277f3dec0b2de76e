/*
 * Shows a floating card for an incoming call from a known contact and hides it when the call is
 * answered or ends. onReceive reads the phone's current call state rather than intent fields, and
 * drives the FloatingCallerView singleton. On ringing it looks up the number, fills a reused view
 * with the contact's name, title, department, company, latest note and avatar, then positions and
 * attaches it. On off-hook or idle it stores the window's last position in the settings holder and
 * detaches it, and the next ringing call reads that position back.
 */
package cn.meldetro.app.callershow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.people.R;

public class CallerShow extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MCApplication mcApp = (MCApplication) context.getApplicationContext();
		// Nothing is shown or saved until the application reports it is initialized, since the
		// contact lookup and settings below come from its holders.
		if (mcApp.isInitialized() == false) {
			return; // not initialized
		}

		/* detect phone state */
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int callState = telManager.getCallState();

		/* if ringing, determine which phone number to display */
		String callee = null;
		// The branch is chosen from telManager's state, not from the intent; an outgoing-call
		// broadcast skips the switch entirely, so it neither shows nor hides the card.
		if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
			// outgoing calls are ignored
		} else
			switch (callState) {
			case TelephonyManager.CALL_STATE_IDLE:
				// after call
				Point pos = FloatingCallerView.getPosition();
				// getPosition returns null when no card was ever shown, and saveCallShowPosition
				// then leaves the stored settings untouched.
				saveCallShowPosition(mcApp, pos);
				FloatingCallerView.detach();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// in call
				saveCallShowPosition(mcApp, FloatingCallerView.getPosition());
				FloatingCallerView.detach();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// incoming phone
				callee = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
				// Only numbers that match a contact get a card; when the lookup returns null no
				// card is shown.
				ContactSummary cs = mcApp.startupHolder.findByMobile(callee);
				if (cs != null) {
					View view = inflateCallerView(context);
					bindCallerInfo(mcApp, view, cs);

					// The position is set before attach because attach adds the window with the
					// layout params as they are at that moment, and setPosition alone does not
					// move a window that is already shown.
					Point position = getCallShowPosition(mcApp);
					FloatingCallerView.setPosition(position);
					FloatingCallerView.attach();
				}
				break;
			}
	}

	/**
	 * Reuses the view FloatingCallerView already holds, so inflation happens only while none is
	 * held; the explicit WRAP_CONTENT params are what setContentView copies into the window's
	 * width and height.
	 */
	private static View inflateCallerView(Context context) {
		View view = FloatingCallerView.peekView();
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.callershow, null);
			ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(llp);
			FloatingCallerView.show(view);
		}
		return view;
	}

	/**
	 * Returns the first non-empty content in the cached timeline's order, or null when nothing is
	 * cached or every record is empty; a null note shows as empty text.
	 */
	private static String findNoteContent(MCApplication mcApp, String contactUUID) {
		InteractionRecord[] records = mcApp.dataService.getCachedTimeline(contactUUID);

		if (records != null) {
			for (InteractionRecord record : records) {
				if (TextUtils.isEmpty(record.content) == false) {
					return record.content;
				}
			}
		}
		return null;
	}

	private static void bindCallerInfo(MCApplication mcApp, View view, ContactSummary cs) {
		String notecontent = findNoteContent(mcApp, cs.udatauuid);

		TextView tv_name = (TextView) view.findViewById(R.id.callershow_name_tv);
		TextView tv_duty = (TextView) view.findViewById(R.id.callershow_duty_tv);
		TextView tv_department = (TextView) view.findViewById(R.id.callershow_department_tv);
		TextView tv_coname = (TextView) view.findViewById(R.id.callershow_coname_tv);
		TextView tv_note = (TextView) view.findViewById(R.id.callershow_note_tv);
		ImageView iv_logo = (ImageView) view.findViewById(R.id.callershow_logo_iv);

		ImageHelper.displayImage(iv_logo,
				AvatarLoader.resolveAvatar(mcApp, cs.udatauuid, cs.pic, cs.urlpic, cs.link), null,
				R.drawable.common_default_avatar, 55.0F, 55.0F, 0.0F, true, null);

		tv_name.setText(cs.name);
		tv_duty.setText(cs.title);
		tv_department.setText(cs.department);
		// An empty department hides its row; the view is reused, so each caller sets both.
		tv_department.setVisibility(TextUtils.isEmpty(cs.department) ? View.GONE : View.VISIBLE);
		tv_coname.setText(cs.cname);
		tv_note.setText(notecontent);
	}

	public static Point getCallShowPosition(MCApplication mcApp) {
		return new Point(mcApp.settingsHolder.callshow_x, mcApp.settingsHolder.callshow_y);
	}

	public static void saveCallShowPosition(MCApplication mcApp, Point pos) {
		if (pos != null) {
			mcApp.settingsHolder.callshow_x = pos.x;
			mcApp.settingsHolder.callshow_y = pos.y;
			ObjectStore.save(mcApp, mcApp.settingsHolder);
		}
	}

}
