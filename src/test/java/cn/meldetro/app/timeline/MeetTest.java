package cn.meldetro.app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;

public class MeetTest extends AppTestBase {
	private static InteractionRecord met(String address, double lng, double lat) {
		// A note record retyped as a meeting; its createtime is 1000.
		InteractionRecord r = TimelineTest.note("", 1000);
		r.type = 4;
		r.address = address;
		r.longitude = lng;
		r.latitude = lat;
		return r;
	}

	/** From the card detail, adds a meeting at the fix (lng, lat); returns the place the screen filled in. */
	private static String meet(ActivityCardDetail detail, ShadowLocationManager gps, double lng, double lat, String note) {
		detail.findViewById(R.id.carddetail_timeline_add_btn).performClick();
		TimelineTest.pick(0);
		ActivityTimelineAddmeet add = next(detail, ActivityTimelineAddmeet.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lng);
		fix.setLatitude(lat);
		// The fix is given after the screen has opened, so the screen's listener receives it.
		gps.simulateLocation(fix);
		EditText place = add.findViewById(R.id.timeline_addmeet_place_et);
		// The place is filled in only once the fix has been turned into a name.
		assertTrue(waitFor(() -> place.length() > 0));
		((EditText) add.findViewById(R.id.timeline_addmeet_remark_et)).setText(note);
		add.findViewById(R.id.timeline_addmeet_add_btn).performClick();
		assertTrue(waitFor(add::isFinishing));
		return place.getText().toString();
	}

	@Test
	public void addMeetingLocatesThePlaceUnlessNearTheCompany() {
		CompanyInfo com = new CompanyInfo();
		com.cuuid = CommonUtil.randomUuid();
		com.cname = "七星公司";
		com.cadd1 = "国贸大厦";
		ActivityCardDetail detail = TimelineTest.cardWith(startAsTrialUser(), "孙七", com,
				met("国贸大厦", 116.4600, 39.9100), met("望京SOHO", 116.4800, 39.9900));
		// the company map locates 国贸大厦 through getcoordinates (the synced contact holds an empty point until then)
		assertTrue(waitFor(() -> detail.getDetailModel()._coord != null && detail.getDetailModel()._coord.x != 0));
		MCApplication app = detail.mcApp;
		String uuid = detail.getDetailModel().udatauuid;
		// The score before the meeting; adding one must raise it.
		int score = app.networkService.getScore(uuid);
		ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		// The provider must be enabled before a fix is simulated.
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		// This fix is 0.0005° east and 0.0002° north of the stored 望京SOHO meeting, about 50 m at
		// this latitude, so that place's name is used.
		assertEquals("在望京SOHO", meet(detail, gps, 116.4805, 39.9902, "谈合作"));
		InteractionRecord meeting = TimelineTest.download(app, uuid)[0];
		assertEquals("谈合作", meeting.content);
		assertEquals("在望京SOHO", meeting.address);
		assertEquals(116.4805, meeting.longitude, 1e-6);
		assertTrue(waitFor(() -> app.networkService.getScore(uuid) > score));

		// This fix is about 30 m from 国贸大厦, the company's address, so the company label replaces a
		// place name.
		assertEquals("在对方公司附近", meet(detail, gps, 116.4603, 39.9101, "签合同"));
		// Two seeded meetings plus the two just added.
		assertEquals(4, TimelineTest.download(app, uuid).length);
	}
}
