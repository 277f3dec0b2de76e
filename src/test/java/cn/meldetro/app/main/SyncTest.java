package cn.meldetro.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.people.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SyncTest extends AppTestBase {
	@Test
	public void syncBringsNewChangedAndDeletedCards() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		// Waits for the first sync to finish and its progress dialog to close, so the card added
		// below is not caught up in that sync.
		assertTrue(waitFor(() -> app.prefsHolder.get_time_sync > 0));
		Dialog first = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
		assertTrue(waitFor(() -> !first.isShowing()));

		String uuid = addCard(app, "张三", "13912345678");
		TextView footer = main.findViewById(R.id.main_list_footer_tv);
		assertTrue(waitFor(() -> footer.getText().toString().equals("共1位联系人")));

		UserProfile changed = new UserProfile();
		changed.udatauuid = uuid;
		changed.name = "李四";
		ReservedFieldFilter onlyName = new ReservedFieldFilter();
		onlyName.addEntry(changed, false, new ArrayList<>(Arrays.asList("udatauuid", "name")));
		request(cb -> app.cacheHolder.updateUserData(changed, null, onlyName, cb));
		// The filter lists only udatauuid and name, so only the name changes; the card moves to
		// the section of its new name's initial.
		assertTrue(waitFor(() -> "L".equals(CardListTest.groups(main).sectionTitles[0])));

		request(cb -> app.cacheHolder.deleteUserData(uuid, "", cb));
		// Once the only card is gone, the footer is emptied and hidden.
		assertTrue(waitFor(() -> footer.getText().length() == 0 && !footer.isShown()));
		assertEquals(0, CardListTest.groups(main).sectionTitles.length);
		// The deleted card stays in startupHolder with flag 1; it is not removed.
		assertEquals(1, app.startupHolder.findByUuid(uuid).flag);
	}
}
