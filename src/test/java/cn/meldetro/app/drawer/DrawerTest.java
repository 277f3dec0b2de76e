package cn.meldetro.app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.addcard.ActivityAddCard;
import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.maptable.ActivityMapTable;
import cn.meldetro.app.selfcard.ActivitySelfCardComplete;
import cn.meldetro.app.simple.ActivitySetting;
import cn.meldetro.app.task.ActivityTaskTime;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxActivityCamera;
import org.junit.Test;

/**
 * Tests for where each drawer entry leads and how the right drawer is locked.
 */
public class DrawerTest extends AppTestBase {
	private static String started(ActivityMain main) {
		// Starts may happen after the drawer's close is processed, so the first started intent is
		// waited for.
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	private static String openLeftAndPick(ActivityMain main, int row) {
		DrawerLayout left = main.findViewById(R.id.leftdrawer_dl);
		main.findViewById(R.id.main_list_left_btn).performClick();
		assertTrue(waitDrawn(main, () -> left.isDrawerOpen(Gravity.LEFT)));
		ListView menu = main.findViewById(R.id.leftdrawer_list_lv);
		// Rows are counted after the list headers, so row 0 is the first menu item.
		int position = menu.getHeaderViewsCount() + row;
		menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
		// The pick is checked only after the drawer has closed.
		assertTrue(waitDrawn(main, () -> !left.isDrawerOpen(Gravity.LEFT)));
		// Returns null when the row starts no activity.
		return shadowOf(main).peekNextStartedActivity() == null ? null : started(main);
	}

	@Test
	public void leftDrawerLeadsToMyCardTheListMapTasksAndSettings() {
		ActivityMain main = startAsTrialUser();
		DrawerLayout left = main.findViewById(R.id.leftdrawer_dl);
		main.findViewById(R.id.main_list_left_btn).performClick();
		assertTrue(waitDrawn(main, () -> left.isDrawerOpen(Gravity.LEFT)));
		ListView menu = main.findViewById(R.id.leftdrawer_list_lv);
		// The left menu holds exactly three items below its headers.
		assertEquals(menu.getHeaderViewsCount() + 3, menu.getCount());
		main.findViewById(R.id.leftdrawer_item_bg_ll).performClick();
		Intent mine = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivitySelfCardComplete.class.getName(), mine.getComponent().getClassName());
		// The my-card header must open the completion screen with extra "activity" set to 4.
		assertEquals(4, mine.getIntExtra("activity", 0));
		assertTrue(waitDrawn(main, () -> !left.isDrawerOpen(Gravity.LEFT)));

		// Row 0 starts nothing.
		assertEquals(null, openLeftAndPick(main, 0));
		assertEquals(ActivityMapTable.class.getName(), openLeftAndPick(main, 1));
		assertEquals(ActivityTaskTime.class.getName(), openLeftAndPick(main, 2));
		main.findViewById(R.id.main_list_left_btn).performClick();
		assertTrue(waitDrawn(main, () -> left.isDrawerOpen(Gravity.LEFT)));
		main.findViewById(R.id.leftdrawer_setting_btn).performClick();
		assertEquals(ActivitySetting.class.getName(), started(main));
	}

	@Test
	public void rightDrawerOpensOnlyByItsButtonAndLeadsToCameraAddCardAndExchange() {
		ActivityMain main = startAsTrialUser();
		DrawerLayout right = main.findViewById(R.id.main_list_right_dl);
		// The right drawer is locked closed, so it cannot be swiped open.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, right.getDrawerLockMode(Gravity.RIGHT));
		main.findViewById(R.id.main_list_right_btn).performClick();
		assertTrue(waitDrawn(main, () -> right.isDrawerOpen(Gravity.RIGHT)));
		// While open it is unlocked, so it can be closed by the usual gestures.
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, right.getDrawerLockMode(Gravity.RIGHT));
		main.onBackPressed();
		assertTrue(waitDrawn(main, () -> !right.isDrawerOpen(Gravity.RIGHT)));
		// Back closes the open drawer instead of finishing the main screen.
		assertFalse(main.isFinishing());
		// Once closed, the drawer must be locked again.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, right.getDrawerLockMode(Gravity.RIGHT));

		int[] buttons = { R.id.main_rightdrawer_camera_ib, R.id.main_rightdrawer_card_ib, R.id.main_rightdrawer_changecard_ib };
		Class<?>[] targets = { MkxActivityCamera.class, ActivityAddCard.class, ActivityChangeCard.class };
		// Each button is tried from a freshly opened drawer. Every button must start its screen
		// and close the drawer.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(R.id.main_list_right_btn).performClick();
			assertTrue(waitDrawn(main, () -> right.isDrawerOpen(Gravity.RIGHT)));
			main.findViewById(buttons[i]).performClick();
			assertEquals(targets[i].getName(), started(main));
			assertTrue(waitDrawn(main, () -> !right.isDrawerOpen(Gravity.RIGHT)));
		}
	}
}
