/*
 * File-backed cache of user detail wrappers. Each wrapper is stored in its own file under the
 * detail directory, named by the user's udatauuid.
 */
package cn.meldetro.ctrl.profile;

import android.content.Context;

import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import java.io.File;

public class ProfileCache extends ObjectFileCache {
	private Context context;

	public ProfileCache(Context context) {
		super(UserListWrapper.class, 10);
		this.context = context;
	}

	protected String getKey(UserListWrapper object) {
		// Returns null for a missing wrapper or user, so such objects have no key.
		return object == null || object.user == null ? null : object.user.udatauuid;
	}

	@Override
	protected Object keyOf(Object object) {
		return getKey((UserListWrapper) object);
	}

	@Override
	public File fileOf(Object key) {
		// Keys must be uuid strings; any other key type fails the cast.
		return fileForUuid((String) key);
	}

	public File fileForUuid(String uuid) {
		return AppPaths.getPathFile(context, AppPaths.PATH_DETAIL, uuid);
	}
}
