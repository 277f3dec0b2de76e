package cn.meldetro.app.showlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import cn.meldetro.AppTestBase;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.notification.DeepLinkRouter;
import cn.meldetro.app.weibosearch.WeiboTest;
import cn.meldetro.people.R;
import org.junit.Test;

public class ShowlistTest extends AppTestBase {
	@Test
	public void weiboListFromItsLinkOpensAPairedCard() throws Exception {
		ActivityMain main = startAsTrialUser();
		// The uuid of the card just paired; the card opened from the list must carry the same one.
		String uuid = WeiboTest.pairThroughUi(main, "小钱").getDetailModel().udatauuid;
		// the link a push or reminder button hands to the router
		assertTrue(DeepLinkRouter.handleUrl(main, "meldetro-people://default?page=showlist&type=weibo"));
		ActivityShowlist list = next(main, ActivityShowlist.class);
		assertEquals("微博信息丰富", ((TextView) list.findViewById(R.id.showlist_title_tv)).getText().toString());
		ListView cards = list.findViewById(R.id.showlist_cards_lv);
		// The list fills after its own load, and the paired card is the only one it should hold,
		// so exactly one row is expected.
		assertTrue(waitFor(() -> cards.getCount() == 1));
		cards.performItemClick(null, 0, cards.getItemIdAtPosition(0));
		assertEquals(uuid, next(list, ActivityCardDetail.class).getIntent().getStringExtra("UUID"));
	}
}
