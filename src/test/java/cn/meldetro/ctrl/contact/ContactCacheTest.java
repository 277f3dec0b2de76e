package cn.meldetro.ctrl.contact;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.search.ContactSearch;
import cn.meldetro.ctrl.search.PinyinContactSearch;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The local card store: pinyin keys, the name order, the sqlite copy behind it, and the searches over it. */
public class ContactCacheTest extends AppTestBase {
	private static ContactSummary contact(String uuid, String name, String cname, long updatetime) {
		ContactSummary c = new ContactSummary();
		c.udatauuid = uuid;
		c.name = name;
		c.cname = cname;
		c.mobile1 = "1380000" + uuid;
		c.link = "ab";
		c.updatetime = updatetime;
		return c;
	}

	private static String names(List<?> list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list) {
			b.append(((ContactSummary) o).name).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void contactsSortByPinyinAndComeBackFromTheDatabase() {
		MCApplication app = startApp();
		List<ContactSummary> list = Arrays.asList(contact("1", "张三", "", 5), contact("2", "Bob", "", 5),
				contact("3", "123", "", 5), contact("4", "Amy", "", 5), contact("5", "阿明", "", 5),
				contact("6", "曾单", "", 5), contact("7", "单曾", "", 5));
		assertEquals(7, app.startupHolder.saveContacts(list));
		// a surname reading applies to the first character only
		assertEquals("ZengDan", new String(list.get(5)._search.pinyin));
		assertEquals("ShanCeng", new String(list.get(6)._search.pinyin));
		assertEquals("阿明 Amy Bob 单曾 曾单 张三 123", names(app.startupHolder.loadContacts(1)));

		// an older copy is skipped, a newer one replaces the stored contact and moves it in the order
		assertEquals(0, app.startupHolder.saveContacts(Arrays.asList(contact("3", "老的", "", 4))));
		assertEquals(1, app.startupHolder.saveContacts(Arrays.asList(contact("3", "Carl", "", 6))));

		ContactCache fresh = new ContactCache(app);
		fresh.clear();
		assertEquals("阿明 Amy Bob Carl 单曾 曾单 张三", names(fresh.loadContacts(1)));
		assertEquals("13800003", fresh.findByUuid("3").mobile1);
		assertEquals(6, fresh.getLastUpdateTime());
	}

	@Test
	public void anOlderDatabaseGainsTheNewColumnsAndKeepsItsRows() {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("local.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE ContactSummary (udatauuid nvarchar(4000),name nvarchar(4000),link nvarchar(4000),PRIMARY KEY(udatauuid))");
		old.execSQL("INSERT INTO ContactSummary VALUES ('1','李四','ab')");
		old.setVersion(1);
		old.close();
		MCApplication app = startApp();
		assertEquals("李四", names(app.startupHolder.loadContacts(1)));
		assertEquals(1, app.startupHolder.saveContacts(Arrays.asList(contact("1", "李四", "公司", 9))));
		ContactCache fresh = new ContactCache(app);
		fresh.clear();
		assertEquals("公司", fresh.findByUuid("1").cname);
	}

	@Test
	public void searchListsNameStartsThenNameMatchesThenCompaniesThenNumbers() {
		ArrayList<ContactSummary> all = new ArrayList<>(Arrays.asList(contact("9", "李四", "", 1),
				contact("8", "Bob", "张氏公司", 1), contact("7", "李张", "", 1), contact("6", "张三", "", 1),
				contact("5", "Tom", "", 1)));
		all.get(4).mobile1 = "139zhang";
		PinyinContactSearch.buildPinyin(all);
		ArrayList<?> found = PinyinContactSearch.search(" Zhang", all);
		assertEquals("张三 李张 Bob Tom", names(found));
		ContactSummary within = (ContactSummary) found.get(1);
		assertEquals(1, within._search.begin1);
		assertEquals(2, within._search.end1);
		assertEquals("李四", names(PinyinContactSearch.search("ls", all)));

		// T9: the keys of "zhang" and of the initials "zs"
		ContactSearch.buildPinyin(all);
		assertEquals("张三 李张 Bob", names(ContactSearch.search("94264", all)));
		assertEquals("张三 Bob", names(ContactSearch.search("97", all)));
	}
}
