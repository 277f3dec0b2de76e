/*
 * Looks up where a mobile number belongs through a web service and caches parsed results in a
 * local SQLite table keyed by number. queryAsync hands the number to Loader with this object as
 * the LoadHandler, whose methods supply cache reads, the network load, a state check and saving.
 * load fetches XML text. WebResultCallback parses that text with parseInfo and posts the record to
 * the UI handler. InfoCallback then turns the record into an area string with extractArea before
 * the caller's callback receives it.
 */
package cn.meldetro.ctrl.mobilecode;

import android.app.Activity;
import android.util.Xml;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.PhoneNumberInfo;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.module.util.FileUtil;

import gao.sqlite.DbHelper;
import gao.sqlite.Table;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MobileCodeManager implements LoadHandler<String, PhoneNumberInfo> {

	/**
	 * A single table mapping PhoneNumberInfo, with the column list {"number"}, the field readCache
	 * sets before calling loadByKey.
	 */
	private static final Table[] DB_TABLES = new Table[] { new Table(
			PhoneNumberInfo.class, new String[] { "number" }) };

	MCApplication app;

	private DbHelper db;

	public MobileCodeManager(MCApplication app) {
		this.app = app;
		this.db = new DbHelper(app, "mobilecode.db", DB_TABLES);
	}

	/**
	 * Returns null when the reply has no <string> element or its text splits into fewer than four
	 * parts; any parts after the fourth are ignored.
	 */
	static PhoneNumberInfo parseInfo(String xml) {
		String xmlText = extractXmlText(xml);
		if (xmlText != null) {
			// The character class splits on a full-width colon, a literal '|' or a space, so "N：A
			// B C" yields {"N","A","B","C"}. Two separators in a row produce an empty part, which
			// shifts the later fields.
			String[] datas = xmlText.split("[：| ]");
			if (datas != null && datas.length >= 4) {
				PhoneNumberInfo info = new PhoneNumberInfo();
				info.number = datas[0];
				info.province = datas[1];
				info.city = datas[2];
				info.info = datas[3];
				return info;
			}
		}
		return null;
	}

	// Province (or else city) name plus the two characters following it
	static String extractArea(PhoneNumberInfo info) {
		String area = null;
		if (info != null) {
			// A null record gives null. An empty province matches at index 0, so the result
			// becomes the first two characters of info.
			int pos = info.info.indexOf(info.province);
			if (pos >= 0) {
				// Example: province "AB" found at 3 in info "xxxAB12yy" gives substring(3, 7) =
				// "AB12"; Math.min stops at the end when info is shorter.
				int count = info.province.length() + 2;
				area = info.info.substring(pos, Math.min(pos + count, info.info.length()));
			} else {
				pos = info.info.indexOf(info.city);
				if (pos >= 0) {
					int count = info.city.length() + 2;
					area = info.info.substring(pos, Math.min(pos + count, info.info.length()));
				} else {
					// If neither name occurs in info, the whole info string is returned unchanged.
					area = info.info;
				}
			}
		}
		return area;
	}

	/**
	 * Returns the text of the first <string> element. It returns null for null input, for a
	 * document without that element, or after a parse or IO error, which is only printed.
	 */
	private static String extractXmlText(String xml) {
		String info = null;
		if (xml != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
			try {
				XmlPullParser pp = Xml.newPullParser();
				// A null encoding lets the parser take the encoding from the XML declaration or
				// its own default.
				pp.setInput(bais, null);
				int eventType = pp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String tag = pp.getName();
						if ("string".equals(tag)) {
							info = pp.nextText();
							// Returning here still runs the finally block, so the stream is closed
							// on every path.
							return info;
						}
						break;
					}
					eventType = pp.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				FileUtil.closeQuietly(bais);
			}
		}
		return info;
	}

	@Override
	public int checkState(PhoneNumberInfo info) {
		// Reports 1 when a record is present and 0 when it is missing.
		return info != null ? 1 : 0;
	}

	@Override
	public PhoneNumberInfo readCache(String number) {
		PhoneNumberInfo info = new PhoneNumberInfo();
		info.number = number;
		// The same object is returned only when loadByKey reports a row for this number, otherwise
		// null.
		if (db.loadByKey(info)) {
			return info;
		} else {
			return null;
		}
	}

	@Override
	public void showProgress(Activity act) {

	}

	@Override
	public void save(PhoneNumberInfo info, String userdatauuid) {
		// userdatauuid is not used; each call inserts the record as a row.
		db.insertRow(info);
	}

	public void queryAsync(String number, ResultCallback callback) {
		if (callback != null) {
			// Without a callback nothing is loaded. InfoCallback wraps the caller's callback so
			// that it receives an area String, not the record.
			Loader.load(null, number, this, new InfoCallback(this, callback));
		}
	}

	@Override
	public boolean shouldUpdate(PhoneNumberInfo oldInfo, PhoneNumberInfo newInfo) {
		// Always true, so every newly loaded record is treated as newer than the cached one.
		return true;
	}

	@Override
	public void hideProgress(Activity act) {

	}

	@Override
	public void load(String number, ResultCallback callback) {
		if (callback != null) {
			// The number is appended to the query as given, with an empty userID parameter.
			String url = "http://webservice.webxml.com.cn/WebServices/MobileCodeWS.asmx/getMobileCodeInfo?mobileCode="
					+ number + "&userID=";
			app.syncHolder.fetchText(url, null,
					new WebResultCallback(this, callback));
		}
	}

}
