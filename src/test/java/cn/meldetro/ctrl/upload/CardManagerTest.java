package cn.meldetro.ctrl.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.uploadSdk.MkxCard;
import org.junit.Test;

/** The diff walk (DiffUtil over CardMerger) that merges the server's card list into the photographed cards. */
public class CardManagerTest extends AppTestBase {
	private static MkxCard card(String uuid, int audit, int flag) {
		MkxCard c = new MkxCard();
		c.carduuid = uuid;
		c.fields = "300";
		c.audit = audit;
		c.flag = flag;
		return c;
	}

	@Test
	public void aSyncKeepsServerCardsAndLocalUploadsAndDropsTheRest() {
		MCApplication app = startApp();
		CardManager m = app.contactService;
		m.onBack(0, "", new MkxCard[] { card("c", 0, 0), card("a", 0, 0), null, card("x", 0, 1), card("b", 0, 0) });
		assertNotNull(m.findCard("a"));
		assertNotNull(m.findCard("b"));
		assertNotNull(m.findCard("c"));
		assertNull(m.findCard("x"));

		// a photo just uploaded: the server does not list it yet
		m.onBack(0, "", "p", 0);
		assertTrue(waitFor(() -> m.findCard("p") != null));
		assertEquals("200", m.findCard("p").fields);

		MkxCard b = card("b", 1, 0);
		MkxCard d = card("d", 0, 0);
		m.onBack(0, "", new MkxCard[] { d, b });
		assertNull(m.findCard("a"));
		assertNull(m.findCard("c"));
		assertSame(b, m.findCard("b"));
		assertSame(d, m.findCard("d"));
		assertNotNull(m.findCard("p"));
		assertEquals(2, m.getStats().noticeCount);
		assertEquals(1, m.getStats().okCount);
		assertEquals(2, m.getStats().waitCount);

		// a failed answer changes nothing
		m.onBack(1, "error", new MkxCard[0]);
		assertSame(d, m.findCard("d"));
	}

	@Test
	public void aDeleteOnTheWayRemovesItsOwnCardWhenTheListChangesMeanwhile() {
		CardManager m = startAsTrialUser().mcApp.contactService;
		MkxCard local = card("a", 0, 0);
		local.fields = "200";
		m.onBack(0, "", new MkxCard[] { local, card("b", 0, 0), card("c", 0, 0) });
		// b waits for the server, while the local card before it goes at once
		m.deleteCard(null, "b");
		m.deleteCard(null, "a");
		assertTrue(waitFor(() -> m.findCard("b") == null));
		assertNull(m.findCard("a"));
		assertNotNull(m.findCard("c"));
	}
}
