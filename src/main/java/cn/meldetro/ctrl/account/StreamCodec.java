/*
 * Turns server payloads into objects and back. decodeStream decrypts, gunzips and parses a stream
 * incrementally. It hands contact summaries found under a "userdata" name to a SyncQueue in
 * batches, and maps the top-level JSON value to the requested class. decodeString does the same
 * mapping for a whole string. compress gzips and then encrypts text, and decompress undoes those
 * two steps in reverse order.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.ctrl.appencrypt.Appencrypt;
import cn.meldetro.ctrl.appencrypt.CryptBuffer;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;

import gao.mapper.FieldFilter;
import gao.mapper.ObjectMapper;

import json.parser.JsonNode;
import json.parser.JsonParser;
import json.parser.MismatchException;
import json.parser.NodeInfo;
import json.parser.ObjectNode;
import json.parser.ShortInputException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StreamCodec {
	/**
	 * Field filter that skips names beginning with an underscore.
	 */
	public static FieldFilter defaultFilter = new UnderscoreFieldFilter();

	//    使用 Stream 读取 + JsonParser 解析的方式反序列化一个响应.
	private static Object parseChunk(Class clazz, JsonParser parser, SyncQueue queue, int maxRemaining) {
		Object result = null;
		List nodeInfos = new ArrayList();

		try {
			// Parses only while more than maxRemaining characters are unparsed. decodeStream
			// passes the buffer length (8192) between feeds and 0 at the end, so the final call
			// drains the rest.
			for (; parser.remaining() > maxRemaining; ) {
				JsonNode node = parser.parseStep(nodeInfos);
				// A four-entry path is a value inside the contact list; a one-entry path is the
				// completed top-level value.
				if (nodeInfos.size() == 4) {
					// 表示解析到了名片的某一个属性值（ContactSummary）
					if ("userdata".equals(lastNonNullName(nodeInfos))) {
						// Each decoded summary is queued, and object nodes are emptied afterwards
						// so the parse tree does not hold every contact in memory.
						ContactSummary summary = (ContactSummary) ObjectMapper.decode(ContactSummary.class, node, null);
						queue.add(summary);

						// 清空已转换的对象节点
						if (node.getKind() == 5) {
							((ObjectNode) node).clear();
						}
					}
				} else if (nodeInfos.size() == 1) {
					result = ObjectMapper.decode(clazz, node, null);
				}
			}

		} catch (ShortInputException ex) {
			// Running out of input ends this pass, and whatever was mapped so far is returned.
			Logger.log(ex);
		}
		return result;
	}

	public static Object decodeStream(Class clazz, InputStream ips, SyncQueue queue) {
		Object result = null;
		if (clazz == null || ips == null || queue == null) {
			return result;
		}
		JsonParser parser = new JsonParser();
		char[] buffer = new char[0x2000];
		int readCount;

		try {
			// Order matters: decrypt the raw bytes first, then gunzip, then decode characters with
			// the platform default charset.
			ips = new DecryptInputStream(ips);
			ips = new GZIPInputStream(ips);
			Reader reader = new InputStreamReader(ips);
			while ((readCount = reader.read(buffer)) > -1) {
				String chunk = new String(buffer, 0, readCount);
				Logger.logWithTag("httprDecode18分步", chunk);
				parser.feed(chunk);

				// Intermediate passes only queue contacts; their return value is ignored.
				parseChunk(clazz, parser, queue, buffer.length);

				// Saves contacts in batches once more than 1000 are pending, which bounds memory
				// during long downloads.
				if (queue.pendingSize() > 1000) {
					queue.flush();
				}
			}

			// The final pass, with no tail held back, parses the remainder and yields the
			// top-level object. The flush then saves any leftover contacts.
			result = parseChunk(clazz, parser, queue, 0);
			queue.flush();

		} catch (IOException e) {
			// An I/O or JSON mismatch error is logged and null is returned. Batches that were
			// already flushed stay saved.
			Logger.log(e);
		} catch (MismatchException e) {
			Logger.log(e);
		} finally {
			// Closing the outer wrapper also closes the decrypting stream, and with it the source.
			FileUtil.closeQuietly(ips);
		}
		return result;
	}

	public static Object decodeString(Class clazz, String ctx) {
		Object result = null;
		if (clazz == null || ctx == null || ctx.length() <= 0) {
			return null;
		}

		try {
			JsonParser parser = new JsonParser();
			parser.feed(ctx);

			JsonNode node = null;
			List nodeInfos = new ArrayList();
			// Steps the parser until the path shrinks to one entry, meaning the top-level value is
			// complete, then maps that value. The check can run before the first step because the
			// path starts empty.
			while (true) {
				if (nodeInfos.size() == 1) {
					if (node != null) {
						result = ObjectMapper.decode(clazz, node, null);
					}
					break;
				}
				node = parser.parseStep(nodeInfos);
			}

		} catch (ShortInputException ex) {
			// Parse failures are logged and give null.
			Logger.log(ex);
		} catch (MismatchException ex) {
			Logger.log(ex);
		}
		return result;
	}

	private static String lastNonNullName(List nodeInfos) {
		// Searches from the deepest entry upward. Returning "" instead of null lets callers
		// compare without a null check.
		for (int i = nodeInfos.size() - 1; i >= 0; --i) {
			String name = ((NodeInfo) nodeInfos.get(i)).getName();
			if (name != null) {
				return name;
			}
		}
		return "";
	}

	public static String decompress(byte[] data) {
		StringBuilder result = new StringBuilder();
		if (data == null) {
			return result.toString();
		}

		char[] buffer = new char[0x2000];
		// Decrypts the whole array with a null key, then reads only the first cb.result bytes of
		// the output.
		CryptBuffer cb = Appencrypt.decryptToBuffer(data, 0, data.length, null);
		InputStream ips = new ByteArrayInputStream(cb.data, 0, cb.result);
		int readCount;

		try {
			ips = new GZIPInputStream(ips);
			Reader reader = new InputStreamReader(ips);
			while ((readCount = reader.read(buffer)) != -1) {
				result.append(buffer, 0, readCount);
			}
		} catch (IOException e) {
			// A read error returns the text decoded so far.
			Logger.log(e);
		} finally {
			FileUtil.closeQuietly(ips);
		}
		return result.toString();
	}

	public static byte[] compress(String ctx) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		if (ctx == null) {
			ctx = "";
		}

		OutputStream gos = null;
		byte[] result;
		try {
			gos = new GZIPOutputStream(os);
			// Uses the platform default charset, as decompress does when reading.
			gos.write(ctx.getBytes());
		} catch (IOException e) {
			Logger.log(e);
		} finally {
			// The gzip stream must be closed before toByteArray so that its trailer is written;
			// otherwise the output would be incomplete.
			FileUtil.closeQuietly(gos);
		}
		CryptBuffer cb = Appencrypt.encryptToBuffer(os.toByteArray(), null);
		result = new byte[cb.result];
		// Copies only the cb.result valid bytes out of the encryption buffer.
		System.arraycopy(cb.data, 0, result, 0, cb.result);
		return result;
	}
}
