package cn.meldetro.app.maptable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.ctrl.maptable.UiIconOverlay;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MapTableTest extends AppTestBase {
	/** Adds a card met at (lng, lat) through the app's controller; the stand-in locates cards by their meetings. */
	private static String card(MCApplication app, String name, double lng, double lat) {
		UserProfile card = new UserProfile();
		card.udatauuid = CommonUtil.randomUuid();
		card.name = name;
		request(cb -> app.cacheHolder.addUserData(new UserProfile[] { card }, null, cb));
		InteractionRecord meet = new InteractionRecord();
		meet.tluuid = CommonUtil.randomUuid();
		meet.udatauuid = card.udatauuid;
		meet.type = 4;
		meet.longitude = lng;
		meet.latitude = lat;
		request(cb -> app.cacheHolder.addTimeline(new InteractionRecord[] { meet }, cb));
		return card.udatauuid;
	}

	/** Opens the map from the main screen's left drawer. */
	private static ActivityController<ActivityMapTable> openMap(ActivityMain main) {
		main.findViewById(R.id.main_list_left_btn).performClick();
		ListView drawer = main.findViewById(R.id.leftdrawer_list_lv);
		// Item 2 is clicked next, so wait until the drawer has drawn more than three items.
		assertTrue(waitDrawn(main, () -> drawer.getCount() > 3));
		drawer.performItemClick(null, 2, drawer.getItemIdAtPosition(2));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityMapTable.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the start, so the map screen is built from that intent.
		return Robolectric.buildActivity(ActivityMapTable.class, intent).setup();
	}

	private static void tap(View view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void mapClustersCardsOpensNearbyAndKeepsItsView() {
		ActivityMain main = startAsTrialUser();
		MCApplication app = main.mcApp;
		// Two cards about 0.01° apart and one far off, so the first two can share a cluster.
		String[] cards = { card(app, "北京甲", 116.40, 39.90), card(app, "北京乙", 116.41, 39.91), card(app, "上海丙", 121.47, 31.23) };
		// The last card is in startupHolder, so all three are there before the map loads.
		assertTrue(waitFor(() -> app.startupHolder.findByUuid(cards[2]) != null));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled up front so the fix simulated later reaches the map.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<ActivityMapTable> controller = openMap(main);
		ActivityMapTable map = controller.get();
		MapView mapView = map.findViewById(R.id.maptable_map_mv);
		assertTrue(waitFor(() -> !mapView.g().isEmpty() && mapView.g().get(0) instanceof UiIconOverlay));
		UiIconOverlay icons = (UiIconOverlay) mapView.g().get(0);
		assertEquals(2, icons.c());
		assertEquals(3, icons.getFlatItems().size());
		int pair = icons.e(0).b().a() < 120000000 ? 0 : 1;
		Point at = mapView.j().a(icons.e(pair).b(), null);
		tap(mapView, at.x, at.y - 5);
		ListView nearby = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The nearby list holds both cards of the tapped cluster.
		assertEquals(2, nearby.getAdapter().getCount());
		nearby.performItemClick(null, 0, 0);
		Intent open = shadowOf(map).getNextStartedActivity();
		assertEquals(ActivityCardDetail.class.getName(), open.getComponent().getClassName());
		// Their order in the list is not fixed, so either card may be the one opened.
		assertTrue(open.getStringExtra("UUID").equals(cards[0]) || open.getStringExtra("UUID").equals(cards[1]));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.40);
		fix.setLatitude(39.90);
		shadowOf(lm).simulateLocation(fix);
		// The near button only shows once a location fix has come in.
		assertTrue(waitFor(() -> map.findViewById(R.id.maptable_near_btn).getVisibility() == View.VISIBLE));
		map.findViewById(R.id.maptable_near_btn).performClick();
		// The map is closed and opened again: the view the near button set must come back.
		controller.pause().stop().destroy();
		ActivityController<ActivityMapTable> reopened = openMap(main);
		MapView again = reopened.get().findViewById(R.id.maptable_map_mv);
		assertEquals(14, again.i());
		// GeoPoint takes millionths of a degree, latitude first: 39.90 gives 39900000 and 116.40
		// gives 116400000.
		assertEquals(new GeoPoint(39900000, 116400000), again.e());
		reopened.pause().stop().destroy();
	}
}
