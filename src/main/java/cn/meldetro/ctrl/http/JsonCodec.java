/*
 * Turns response bytes into objects: decompress decrypts with Appencrypt and gunzips to text, and
 * parseObject steps a JSON parser to a tree and maps it onto a given class. Both log and swallow
 * the exceptions they catch, returning empty text or null instead.
 */
package cn.meldetro.ctrl.http;

import cn.meldetro.ctrl.appencrypt.Appencrypt;
import cn.meldetro.ctrl.appencrypt.CryptBuffer;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;

import gao.mapper.FallbackResolver;
import gao.mapper.FieldFilter;
import gao.mapper.ObjectMapper;
import json.parser.JsonNode;
import json.parser.JsonParser;
import json.parser.MismatchException;
import json.parser.ShortInputException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class JsonCodec {
	/**
	 * Leaves out fields whose names start with an underscore.
	 */
	public static FieldFilter serializer = new UnderscoreFieldFilter();

	public static Object parseObject(Class ret, String json) {
		Object out = null;
		// A null class, null text or empty text, such as the output of a failed decompress, gives
		// null without parsing.
		if (ret != null && json != null && json.length() > 0) {
			try {
				JsonParser parser = new JsonParser();
				parser.feed(json);
				JsonNode node = null;
				List parents = new ArrayList();
				// the parser keeps stepping until only the root is left on its stack
				while ((parents.size() == 1) == false) {
					node = parser.parseStep(parents);
				}
				if (node != null)
					out = ObjectMapper.decode(ret, node, (FallbackResolver) null);
			} catch (ShortInputException e) {
				Logger.log(e);
			} catch (MismatchException e) {
				Logger.log(e);
			}
		}
		return out;
	}

	public static String decompress(byte[] bytes) {
		InputStream stream = null;
		StringBuilder builder = new StringBuilder();
		if (bytes != null) {
			char[] buffer = new char[8192];
			CryptBuffer text = Appencrypt.decryptToBuffer(bytes, 0, bytes.length, null);
			// Only the first text.result bytes of the decrypted buffer are read.
			stream = new ByteArrayInputStream(text.data, 0, text.result);
			try {
				// A GZIP header error lands in the outer catch and leaves the builder empty; a
				// read error inside keeps the text read so far.
				stream = new GZIPInputStream(stream);
				int len;
				try {
					Reader reader = new InputStreamReader(stream);
					while ((len = reader.read(buffer)) != -1) {
						builder.append(buffer, 0, len);
					}
				} catch (IOException e) {
					Logger.log(e);
				}
			} catch (IOException e) {
				Logger.log(e);
			} finally {
				FileUtil.closeQuietly(stream);
			}
		}
		return builder.toString();
	}
}
