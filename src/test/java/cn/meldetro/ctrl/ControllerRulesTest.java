package cn.meldetro.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.contact.ContactCache;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.pref.CardListHolder;
import cn.meldetro.ctrl.relation.ScoreHelper;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.upload.CardManager;
import cn.meldetro.uploadSdk.MkxCard;
import java.util.Arrays;
import org.junit.Test;

/** The rules the controllers' jobs rest on: card lookups, the stored scan list, relation scores. */
public class ControllerRulesTest extends AppTestBase {
	private static ContactSummary contact(String uuid, String mobile, String link, int flag) {
		ContactSummary c = new ContactSummary();
		c.udatauuid = uuid;
		c.name = uuid;
		c.mobile1 = mobile;
		c.link = link;
		c.flag = flag;
		c.updatetime = 1;
		return c;
	}

	@Test
	public void cardsAreFoundByUuidAndByTheLastSevenDigitsOfANumber() {
		ContactCache cache = startApp().startupHolder;
		cache.saveContacts(Arrays.asList(contact("uuid-a", "13812345678", "-1", 0), contact("uuid-b", "029-7654321", "-1", 0),
				contact("uuid-c", "13700000001", "uuid-a", 0), contact("uuid-d", "13900000009", "-1", 1)));
		assertEquals("029-7654321", cache.findByUuid("uuid-b").mobile1);
		assertNull(cache.findByUuid("uuid-x"));
		assertEquals("uuid-a", cache.findByMobile("+86 13812345678").udatauuid);
		assertEquals("uuid-b", cache.findByMobile("7654321").udatauuid);
		// a card merged into another leads to that one; a deleted card and an empty number to none
		assertEquals("uuid-a", cache.findByMobile("13700000001").udatauuid);
		assertNull(cache.findByMobile("13900000009"));
		assertNull(cache.findByMobile(""));
	}

	private static MkxCard card(String uuid, int audit) {
		MkxCard c = new MkxCard();
		c.carduuid = uuid;
		c.fields = "200";
		c.audit = audit;
		return c;
	}

	@Test
	public void theStoredScanListComesBackSortedWithoutDuplicates() {
		MCApplication app = startApp();
		CardListHolder stored = new CardListHolder();
		stored.cards = new MkxCard[] { card("c", 0), card("a", 1), card("c", 0), card("b", 2), card("a", 1) };
		ObjectStore.save(app, stored);
		CardManager m = new CardManager(app);
		MkxCard[] list = m.getCardGroups()[0];
		assertEquals(3, list.length);
		// uploads not seen again by the server start hidden
		assertEquals(2, m.findCard("a").audit);
		assertEquals(3, m.getStats().hiddenCount);
		assertEquals(0, m.getStats().okCount);
	}

	@Test
	public void scoresStayInRangeGrowWhenMeetingAndFadeWithTime() {
		assertEquals(100, ScoreHelper.clampScore(50));
		assertEquals(10000, ScoreHelper.clampScore(12345));
		assertEquals(150, ScoreHelper.clampScore(150.9));
		// growth slows as the score rises and stops at 100
		assertEquals(2400, ScoreHelper.decayScore(2000, 2000, 1));
		assertEquals(9133, ScoreHelper.decayScore(9000, 9000, 1));
		assertEquals(10000, ScoreHelper.decayScore(9000, 9000, 30));
		// no loss on the day, half speed in the first week and no jump after it; a higher peak fades slower
		assertEquals(5000, ScoreHelper.decayScoreOverTime(5000, 10000, 0));
		assertEquals(4872, ScoreHelper.decayScoreOverTime(5000, 10000, 7));
		assertEquals(4836, ScoreHelper.decayScoreOverTime(5000, 10000, 8));
		assertEquals(4593, ScoreHelper.decayScoreOverTime(5000, 100, 8));
		assertEquals(100, ScoreHelper.decayScoreOverTime(5000, 10000, 1000));
	}
}
