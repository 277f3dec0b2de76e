package cn.meldetro.ctrl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.response.BaseResponse;
import org.junit.Test;

/** The status HttpRequest hands its callback for each kind of answer. */
public class HttpStatusTest extends AppTestBase {
	private static Object[] send(MCApplication app, int id, String action) {
		Object[] answer = new Object[3];
		new HttpRequest(app.cacheHolder, id, action, null, BaseResponse.class, (r, status, msg) -> {
			answer[1] = msg;
			answer[0] = r;
			answer[2] = status;
		});
		assertTrue(waitFor(() -> answer[2] != null));
		return answer;
	}

	@Test
	public void codeNotZeroUnparseableAndNon200RepliesGiveTheirStatus() {
		MCApplication app = startApp();
		// no user yet: the server refuses with its own code and message
		Object[] refused = send(app, 5, "get");
		assertEquals(1, refused[2]);
		assertEquals("请重新登录", ((BaseResponse) refused[0]).result.message);
		assertTrue(((String) refused[1]).contains("errorInfo=请重新登录"));
		try {
			HttpRequest.urls.put(90, "http://mob5.service.example/stub/");
			HttpRequest.urls.put(91, "http://nowhere.example/index.php");
			// a page instead of a packed reply
			Object[] page = send(app, 90, "get");
			assertEquals(2, page[2]);
			assertNull(page[0]);
			Object[] missing = send(app, 91, "get");
			assertEquals(3, missing[2]);
			assertTrue(((String) missing[1]).contains("code=404"));
		} finally {
			HttpRequest.urls.remove(90);
			HttpRequest.urls.remove(91);
		}
	}
}
