package cn.meldetro.module.remember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.crash.CrashLogs;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.pref.UserAccount;
import cn.meldetro.ctrl.profile.ProfileCache;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.ctrl.search.ObjectStore;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The card-detail cache (ten objects in memory, each written through to a JSON file), the crash-log files and the stored settings. */
public class ObjectFileCacheTest extends AppTestBase {
	private static UserListWrapper profile(String uuid) {
		UserListWrapper w = new UserListWrapper();
		w.user.udatauuid = uuid;
		w.user.name = "名" + uuid;
		w.timeline = new InteractionRecord[] { new InteractionRecord() };
		w.timeline[0].tluuid = "t" + uuid;
		return w;
	}

	@Test
	public void profilesAreReadBackFromTheirFilesAndTheLeastRecentlyUsedLeavesMemory() {
		ProfileCache cache = new ProfileCache(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 10; i++) {
			cache.save(profile("u" + i));
		}
		// Loading u0 makes it the most recently used, so saving the eleventh profile (u10) pushes
		// u1 out of memory instead.
		Object u0 = cache.load("u0");
		cache.save(profile("u10"));

		// A new cache starts with empty memory, so u5 comes from its file. The "com" that was
		// never set reads back as an empty array.
		UserListWrapper read = (UserListWrapper) new ProfileCache(RuntimeEnvironment.getApplication()).load("u5");
		assertEquals("名u5", read.user.name);
		assertEquals("tu5", read.timeline[0].tluuid);
		assertEquals(0, read.com.length);

		// Once the files are gone, only objects still held in memory can be loaded: u0 as the same
		// instance, and u10. The evicted u1 and any fresh cache give null.
		for (int i = 0; i <= 10; i++) {
			cache.fileForUuid("u" + i).delete();
		}
		assertSame(u0, cache.load("u0"));
		assertNotNull(cache.load("u10"));
		assertNull(cache.load("u1"));
		assertNull(new ProfileCache(RuntimeEnvironment.getApplication()).load("u0"));
	}

	@Test
	public void crashLogsRollOverToANewFileAfterAThousand() {
		MCApplication app = startApp();
		// 1001 appends: the first file fills at 1000, and "crash 1000" starts the second file.
		for (int i = 0; i <= 1000; i++) {
			CrashLog log = new CrashLog();
			log.title = "crash " + i;
			app.groupService.errorLogCache.append(log);
		}
		// Each load returns the oldest file, and clearing removes just that one. With no files
		// left, load gives null.
		CrashLog[] first = CrashLogs.loadErrorLogs(app);
		assertEquals(1000, first.length);
		assertEquals("crash 999", first[999].title);
		CrashLogs.clearErrorLogs(app);
		assertEquals("crash 1000", CrashLogs.loadErrorLogs(app)[0].title);
		CrashLogs.clearErrorLogs(app);
		assertNull(CrashLogs.loadErrorLogs(app));
	}

	@Test
	public void aStoredSettingsObjectIsLoadedBackOrStartsFresh() {
		// With nothing stored, load returns a new default object rather than null.
		assertEquals("", ((UserAccount) ObjectStore.load(RuntimeEnvironment.getApplication(), UserAccount.class)).user_id);
		UserAccount account = new UserAccount();
		account.user_id = "42";
		// The quote checks that the stored form escapes strings on save and unescapes them on
		// load.
		account.user_token = "a\"b";
		ObjectStore.save(RuntimeEnvironment.getApplication(), account);
		UserAccount back = (UserAccount) ObjectStore.load(RuntimeEnvironment.getApplication(), UserAccount.class);
		assertEquals("42", back.user_id);
		assertEquals("a\"b", back.user_token);
	}
}
