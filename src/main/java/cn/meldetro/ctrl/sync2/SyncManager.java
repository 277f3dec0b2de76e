package cn.meldetro.ctrl.sync2;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.model.Contact;
import cn.meldetro.ctrl.pref.IntArrayHolder;
import cn.meldetro.ctrl.pref.UserSettings;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.module.contact.ContentHelper;
import cn.meldetro.module.update.UpdateListener;

/**
 * Uploads the phone's address book, then the numbers of calls and of SMS, each from where the last
 * upload stopped (uploadCtEndId, timeCall, timeSms). uploadCtState counts the stages done; 3 lets
 * the card sync start.
 */
public class SyncManager implements Runnable, ResultCallback {

	MCApplication app;
	ArrayList syncListeners = new ArrayList();
	ArrayList updateListeners = new ArrayList();
	/** Contacts the app inserted itself; they are not uploaded. */
	private IntArrayHolder ownIds;
	private boolean running;
	/** 0 contacts, 1 calls, 2 SMS, 3 done. */
	private int stage;
	private long watermark;
	private int pending;

	public SyncManager(MCApplication app) {
		this.app = app;
		ownIds = (IntArrayHolder) ObjectStore.load(app, IntArrayHolder.class);
	}

	public void addListener(SyncListener listener) {
		syncListeners.add(listener);
	}

	public void removeListener(SyncListener listener) {
		syncListeners.remove(listener);
	}

	public void addListener(UpdateListener listener) {
		updateListeners.add(listener);
	}

	public void removeListener(UpdateListener listener) {
		updateListeners.remove(listener);
	}

	/**
	 * Uploads what is new since the last run, once the user has opened the address book to the app.
	 */
	public void checkUpdate() {
		if (app.cardHolder.isOpen == 1 && !TextUtils.isEmpty(app.prefsHolder.user_id)) {
			startUpload();
		}
	}

	public synchronized void startUpload() {
		if (!running) {
			running = true;
			stage = 0;
			new Thread(this).start();
		}
	}

	public void saveContactId(int contactId) {
		int[] ids = Arrays.copyOf(ownIds.array, ownIds.array.length + 1);
		ids[ids.length - 1] = contactId;
		ownIds.array = ids;
		ObjectStore.save(app, ownIds);
	}

	/**
	 * Reads the next stage that has something new and uploads it; the answer continues in onResult.
	 */
	@Override
	public void run() {
		ArrayList list = new ArrayList();
		while (stage < 3 && list.isEmpty()) {
			if (stage == 0) {
				watermark = readContacts(list);
			} else if (stage == 1) {
				watermark = readNumbers(ContentHelper.query(app.getContentResolver(), CallLog.Calls.CONTENT_URI,
						new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME},
						CallLog.Calls.DATE + ">?", new String[]{String.valueOf(app.cardHolder.timeCall)},
						CallLog.Calls.DATE), list, app.cardHolder.timeCall);
			} else {
				watermark = readNumbers(ContentHelper.query(app.getContentResolver(), Uri.parse("content://sms/"),
						new String[]{"address", "date"}, "date>?", new String[]{String.valueOf(app.cardHolder.timeSms)},
						"date"), list, app.cardHolder.timeSms);
			}
			if (list.isEmpty()) {
				endStage();
			}
		}
		if (list.isEmpty()) {
			finish(0);
		} else {
			pending = list.size();
			app.cacheHolder.uploadContacts((Contact[]) list.toArray(new Contact[pending]), this);
		}
	}

	@Override
	public void onResult(BaseResponse obj, int res, String msg) {
		if (res == 0) {
			app.cardHolder.uploadCtTotal += pending;
			endStage();
			new Thread(this).start();
		} else {
			finish(1);
		}
	}

	private void endStage() {
		UserSettings settings = app.cardHolder;
		if (stage == 0) {
			settings.uploadCtEndId = (int) watermark;
		} else if (stage == 1) {
			settings.timeCall = watermark;
		} else {
			settings.timeSms = watermark;
		}
		if (settings.uploadCtState == stage) {
			settings.uploadCtState++;
		}
		stage++;
		ObjectStore.save(app, settings);
	}

	private synchronized void finish(int result) {
		running = false;
		app.uiHandler.post(new SyncResultTask(this, result, app.cardHolder.uploadCtState));
	}

	private boolean isOwn(int contactId) {
		for (int id : ownIds.array) {
			if (id == contactId) {
				return true;
			}
		}
		return false;
	}

	private static Contact newContact() {
		Contact contact = new Contact();
		contact.uuid = UUID.randomUUID().toString();
		contact.mobiletime = System.currentTimeMillis() / 1000;
		return contact;
	}

	/**
	 * One Contact per address-book entry with an id above uploadCtEndId; returns the highest id seen.
	 */
	private long readContacts(ArrayList list) {
		int endId = app.cardHolder.uploadCtEndId;
		Cursor c = ContentHelper.query(app.getContentResolver(), Data.CONTENT_URI,
				new String[]{Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA4, Data.DATA5},
				Data.CONTACT_ID + ">?", new String[]{String.valueOf(endId)}, Data.CONTACT_ID);
		Contact contact = null;
		if (c != null) {
			while (ContentHelper.moveNext(c)) {
				int id = c.getInt(0);
				String type = c.getString(1);
				String value = c.getString(2);
				endId = Math.max(endId, id);
				if (isOwn(id) || value == null) {
					continue;
				}
				if (contact == null || contact._contactId != id) {
					contact = newContact();
					contact._contactId = id;
					contact.sourceid = String.valueOf(id);
					list.add(contact);
				}
				if (StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
					contact.name = value;
				} else if (Phone.CONTENT_ITEM_TYPE.equals(type) && c.getInt(3) == Phone.TYPE_MOBILE) {
					if (contact.mobile1.length() == 0) contact.mobile1 = value; else if (contact.mobile2.length() == 0) contact.mobile2 = value;
				} else if (Phone.CONTENT_ITEM_TYPE.equals(type)) {
					if (contact.tel1.length() == 0) contact.tel1 = value; else if (contact.tel2.length() == 0) contact.tel2 = value;
				} else if (Email.CONTENT_ITEM_TYPE.equals(type)) {
					if (contact.email1.length() == 0) contact.email1 = value; else if (contact.email2.length() == 0) contact.email2 = value;
				} else if (Organization.CONTENT_ITEM_TYPE.equals(type)) {
					contact.com_name = value;
					contact.position = c.isNull(4) ? "" : c.getString(4);
					contact.depart = c.isNull(5) ? "" : c.getString(5);
				} else if (Website.CONTENT_ITEM_TYPE.equals(type)) {
					contact.url = value;
				} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(type)) {
					contact.addr = value;
				}
			}
			ContentHelper.closeCursor(c);
		}
		return endId;
	}

	/**
	 * One Contact per call or SMS (number, date in ms, optional name); returns the latest date seen.
	 */
	private static long readNumbers(Cursor c, ArrayList list, long time) {
		if (c != null) {
			while (ContentHelper.moveNext(c)) {
				if (c.isNull(0)) {
					continue;
				}
				Contact contact = newContact();
				contact.mobile1 = c.getString(0);
				contact.mobiletime = c.getLong(1) / 1000;
				if (c.getColumnCount() > 2 && !c.isNull(2)) {
					contact.name = c.getString(2);
				}
				time = Math.max(time, c.getLong(1));
				list.add(contact);
			}
			ContentHelper.closeCursor(c);
		}
		return time;
	}
}
