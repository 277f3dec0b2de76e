package cn.meldetro.ctrl.mobilecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.model.PhoneNumberInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MobileCodeTest extends AppTestBase {
	private static final String AREAS = "webservice.webxml.com.cn getMobileCodeInfo";

	private static int lookups() {
		return (int) server.calls().stream().filter(AREAS::equals).count();
	}

	/** Taps call on the card and waits until the number list shows an area beside each number. */
	private static String[] areasShown(ActivityCardDetail detail) {
		detail.findViewById(R.id.carddetail_top_call_ib).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.common_menu_lv);
		String[] areas = new String[2];
		assertTrue(waitFor(() -> {
			for (int i = 0; i < 2; i++)
				areas[i] = list.getChildAt(i) == null ? "" : ((TextView) list.getChildAt(i).findViewById(R.id.dialog_numbers_right_tv)).getText().toString();
			return !areas[0].isEmpty() && !areas[1].isEmpty();
		}));
		dialog.dismiss();
		return areas;
	}

	@Test
	public void numbersOfACardShowTheirAreaLookedUpOnce() {
		ActivityMain main = startAsTrialUser();
		UserProfile p = new UserProfile();
		p.udatauuid = CommonUtil.randomUuid();
		p.name = "吴九";
		p.mobile1 = "13800001234";
		p.mobile2 = "13900005678";
		ActivityCardDetail detail = openCard(main, p);
		int before = lookups();
		String[] areas = areasShown(detail);
		assertEquals("[北京移动, 广东移动]", java.util.Arrays.toString(areas));
		int looked = lookups();
		assertTrue(looked > before);
		areasShown(detail);
		assertEquals(looked, lookups());
	}

	@Test
	public void areaTextIsParsedFromTheServiceReply() {
		String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://WebXml.com.cn/\">";
		PhoneNumberInfo info = MobileCodeManager.parseInfo(head + "13800001234：北京 北京 北京移动全球通卡</string>");
		assertEquals("13800001234", info.number);
		assertEquals("北京移动", MobileCodeManager.extractArea(info));
		assertEquals("深圳联通", MobileCodeManager.extractArea(MobileCodeManager.parseInfo(head + "13000001234：广东 深圳 深圳联通卡</string>")));
		assertEquals("深圳卡", MobileCodeManager.extractArea(MobileCodeManager.parseInfo(head + "13000001234：广东 深圳 深圳卡</string>")));
		assertEquals("移动卡", MobileCodeManager.extractArea(MobileCodeManager.parseInfo(head + "13000001234：广东|深圳|移动卡</string>")));
		assertNull(MobileCodeManager.parseInfo(head + "手机号码错误</string>"));
		assertNull(MobileCodeManager.parseInfo("not xml"));
		assertNull(MobileCodeManager.parseInfo(null));
		assertNull(MobileCodeManager.extractArea(null));
	}
}
