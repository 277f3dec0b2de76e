/*
 * Loads and stores user detail records for a generic loader. readCache looks in the file cache
 * first, and on a miss builds a record from the locally stored contact summary. load asks the
 * server through cacheHolder, with a ProfileCallback that delivers the result on the UI handler.
 * save writes to the file cache. shouldUpdate always answers true, and checkState always returns
 * 2.
 */
package cn.meldetro.ctrl.profile;

import android.app.Activity;
import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.ContactBatch;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.loader.LoadHandler;
import cn.meldetro.module.loader.ResultCallback;

import java.io.File;
import java.util.ArrayList;

public class ProfileController implements LoadHandler {
	MCApplication app;
	private ProfileCache cache;

	public ProfileController(MCApplication app) {
		this.app = app;
		cache = new ProfileCache(app);
	}

	public File getCacheFile(String uuid) {
		return cache.fileForUuid(uuid);
	}

	public UserListWrapper getUserData(String uuid) {
		// A cache miss falls back to the contact summary stored at startup; the result is null if
		// neither has the uuid.
		UserListWrapper result = (UserListWrapper) cache.load(uuid);
		if (result == null) {
			result = convertProfile(app.startupHolder.findByUuid(uuid));
		}
		return result;
	}

	public void saveUser(UserListWrapper user, String uuid) {
		cache.store(user, uuid);
	}

	public boolean isMergeable(UserListWrapper old, UserListWrapper news) {
		return true;
	}

	public void requestUser(String uuid, ResultCallback callback) {
		// Through ProfileCallback, the listener gets response.data on success, or null otherwise,
		// on the UI handler's thread.
		app.cacheHolder.getDetail(uuid, new ProfileCallback(this, callback));
	}

	private static String[] nonEmptyStrings(ArrayList tmp, String a, String b) {
		// tmp is cleared and reused, but the returned array is new, so later calls don't change
		// earlier results. For example, ("Manager", null) gives {"Manager"}, and ("", null) gives
		// an empty array.
		tmp.clear();
		if (!TextUtils.isEmpty(a))
			tmp.add(a);
		if (!TextUtils.isEmpty(b))
			tmp.add(b);
		return (String[]) tmp.toArray(new String[tmp.size()]);
	}

	public static UserListWrapper convertProfile(ContactSummary s) {
		if (s == null) {
			return null;
		}
		UserListWrapper p = new UserListWrapper();
		// Builds a single company entry. p.user is written below without being created here, so
		// the wrapper's constructor must provide it.
		p.com = new ContactBatch[]{new ContactBatch()};

		p.user.udatauuid = s.udatauuid;
		p.user.name = s.name;
		p.user.mobile1 = s.mobile1;
		p.user.mobile2 = s.mobile2;
		p.user.email1 = s.email1;
		p.user.email2 = s.email2;
		p.user.pic = s.pic;
		p.user.urlpic = s.urlpic;
		p.user.score = s.score;
		p.user.hscore = s.hscore;
		p.user.createtime = s.createtime;
		p.user.updatetime = s.updatetime;
		p.user.source = s.source;
		p.user.sourceid = s.sourceid;
		p.user.link = s.link;

		ArrayList tmp = new ArrayList();

		p.com[0].cname = s.cname;
		p.com[0].udatauuid = s.udatauuid;
		// Title and department each become a one-element array, or an empty array when blank.
		p.com[0].ctitle = nonEmptyStrings(tmp, s.title, null);
		p.com[0].cpart = nonEmptyStrings(tmp, s.department, null);
		return p;
	}

	public static void fillProfile(UserProfile profile, CompanyInfo[] company,
								   ContactSummary contact) {
		// Copies fields into contact in place. A null contact makes this a no-op, and a null
		// profile leaves the profile-derived fields unchanged.
		if (contact == null) {
			return;
		}
		if (profile != null) {
			contact.udatauuid = profile.udatauuid;
			contact.name = profile.name;
			contact.mobile1 = profile.mobile1;
			contact.mobile2 = profile.mobile2;
			contact.pic = profile.pic;
			contact.score = profile.score;
			contact.hscore = profile.hscore;
			contact.createtime = profile.createtime;
			contact.updatetime = profile.updatetime;
			contact.source = profile.source;
			contact.sourceid = profile.sourceid;
			contact.link = profile.link;
		}
		if (company != null && company.length > 0) {
			// Only the first company's name is used.
			contact.cname = company[0].cname;
		}
	}

	public int getSyncType(UserListWrapper data) {
		return 2;
	}

	@Override
	public void showProgress(Activity activity) {
		// Activities that are not MCBaseActivity get no progress dialog.
		if (activity instanceof MCBaseActivity) {
			((MCBaseActivity) activity).mumShow("提示", "正在请求网络...", null);
		}
	}

	@Override
	public void hideProgress(Activity activity) {
		if (activity instanceof MCBaseActivity) {
			((MCBaseActivity) activity).mumDismiss();
		}
	}

	@Override
	public Object readCache(Object key) {
		return getUserData((String) key);
	}

	@Override
	public void load(Object key, ResultCallback callback) {
		requestUser((String) key, callback);
	}

	@Override
	public void save(Object obj, Object key) {
		saveUser((UserListWrapper) obj, (String) key);
	}

	@Override
	public boolean shouldUpdate(Object oldObj, Object newObj) {
		return isMergeable((UserListWrapper) oldObj, (UserListWrapper) newObj);
	}

	@Override
	public int checkState(Object object) {
		return getSyncType((UserListWrapper) object);
	}

}
