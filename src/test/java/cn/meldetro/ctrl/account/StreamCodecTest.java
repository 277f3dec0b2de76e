package cn.meldetro.ctrl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.StringCipher;
import gao.mapper.ObjectMapper;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import org.junit.Test;

/** The app's packing of request and response bodies (gzip + the native appmain cipher) and of the stored token. */
public class StreamCodecTest extends AppTestBase {
	/** Varied Chinese text, so that the pieces gzip hands over end inside a character. */
	private static String name(int i) {
		return "" + (char) (0x4e00 + i * 7919 % 20000) + (char) (0x4e00 + i * 104729 % 20000) + i;
	}

	@Test
	public void compressedTextComesBackWhole() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 3000; i++) {
			text.append(name(i));
		}
		assertEquals(text.toString(), StreamCodec.decompress(StreamCodec.compress(text.toString())));
		assertEquals("", StreamCodec.decompress(StreamCodec.compress(null)));
	}

	@Test
	public void aSyncResponseReadInSmallPiecesIsDecodedBlockByBlockAndSaved() {
		MCApplication app = startApp();
		StringBuilder json = new StringBuilder("{\"result\":{\"code\":0,\"time\":99},\"data\":{\"userdata\":[");
		for (int i = 0; i < 1200; i++) {
			ContactSummary c = new ContactSummary();
			c.udatauuid = "uuid" + i;
			c.name = name(i);
			c.updatetime = i + 1;
			json.append(i > 0 ? "," : "").append(ObjectMapper.encode(c, StreamCodec.defaultFilter));
		}
		byte[] packed = StreamCodec.compress(json.append("]}}").toString());
		// the network hands over 20 bytes at a time, so every 32-byte block is completed before it is decrypted
		FilterInputStream net = new FilterInputStream(new ByteArrayInputStream(packed)) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 20));
			}
		};
		SyncQueue queue = new SyncQueue(app);
		BaseResponse r = (BaseResponse) StreamCodec.decodeStream(BaseResponse.class, net, queue);
		assertEquals(0, r.result.code);
		assertEquals(99, r.result.time);
		assertEquals(1200, queue.getCount());
		for (int i = 0; i < 1200; i++) {
			assertEquals(name(i), app.startupHolder.findByUuid("uuid" + i).name);
		}
		assertEquals(1200, app.startupHolder.getLastUpdateTime());
	}

	@Test
	public void theStoredTokenDecryptsOnlyForItsDeviceAndUser() {
		String token = "tok-3f9a2c81d7e6b540";
		String hex = StringCipher.encrypt("device1", "user1", token);
		assertTrue(hex.matches("[0-9a-f]+"));
		assertEquals(token, StringCipher.decrypt("device1", "user1", hex));
		assertNotEquals(token, StringCipher.decrypt("device1", "user2", hex));
		assertEquals("", StringCipher.decrypt("device1", "", hex));
		assertEquals("", StringCipher.encrypt("device1", "user1", ""));
	}
}
