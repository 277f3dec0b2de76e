package cn.meldetro.ctrl.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.meldetro.AppTestBase;
import gao.weibo.models.ModWeiboFriends;
import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;
import org.junit.Test;

/**
 * Reads replies through ResultCallback the way the app does, so a reply that decodes to nothing
 * shows up as a null result.
 */
public class WeiboReplyTest extends AppTestBase {
	private static Object decode(Class<?> type, String reply) {
		// The "none" sentinel makes the assertNull checks fail, rather than pass, if the callback
		// never runs.
		Object[] got = { "none" };
		new ResultCallback(type, (result, error) -> got[0] = result).onComplete(reply);
		return got[0];
	}

	@Test
	public void repliesWithMissingFieldsDecodeToBlanks() {
		WeiboRequester weibo = startApp().photoService;
		// The tag name sits under a numeric key that differs per entry. An entry without such a
		// key still decodes, with a null tagName.
		ModWeiboTags.Tag[] tags = (ModWeiboTags.Tag[]) decode(ModWeiboTags.Tag[].class,
				"[{\"1017\":\"旅行\",\"weight\":5},{\"weight\":1},{\"flag\":\"x\",\"2001\":\"名片\"}]");
		assertEquals(3, tags.length);
		assertEquals("旅行", tags[0].tagName);
		assertNull(tags[1].tagName);
		assertEquals("名片", tags[2].tagName);

		ModWeiboShows user = (ModWeiboShows) decode(ModWeiboShows.class, "{\"id\":1000000001,\"name\":\"小王\"}");
		assertEquals(Long.valueOf(1000000001L), user.id);
		// A reply without "status" still yields a status object, so status.text can be read.
		// Absent boxed fields stay null.
		assertNull(user.status.text);
		assertNull(user.verified);
		assertNull(user.followers_count);

		// friends with many followers or an organisation's verification are left out; no users, no friends
		ModWeiboFriends friends = (ModWeiboFriends) decode(ModWeiboFriends.class,
				"{\"users\":[{\"id\":5,\"name\":\"a\",\"followers_count\":10,\"verified_type\":-1},"
						+ "{\"id\":6,\"name\":\"b\",\"followers_count\":60000,\"verified_type\":-1},"
						+ "{\"id\":7,\"name\":\"c\",\"followers_count\":10,\"verified_type\":3}]}");
		assertEquals(1, weibo.filterFriends(friends).size());
		assertEquals(0, weibo.filterFriends((ModWeiboFriends) decode(ModWeiboFriends.class, "{}")).size());

		// A truncated or empty reply gives a null result, not a half-filled object.
		assertNull(decode(ModWeiboShows.class, "{\"id\":"));
		assertNull(decode(ModWeiboShows.class, ""));
	}
}
