/*
 * Persists objects as JSON text in files through ObjectMapper and JsonParser. writeValue and
 * readValue keep one value per file. appendValue and readValues keep a growing list by writing '['
 * or ',' before each element, and they add the closing ']' only when reading. Files whose bytes
 * are null or empty, and the two handled parse errors, give null.
 */
package cn.meldetro.module.remember;

import cn.meldetro.module.util.FileUtil;
import gao.mapper.FallbackResolver;
import gao.mapper.ObjectMapper;
import json.parser.JsonNode;
import json.parser.JsonParser;
import json.parser.MismatchException;
import json.parser.ShortInputException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileValueStore {

    public static void writeValue(File file, Object value) {
        Object node = ObjectMapper.encode(value, null);
        // A value that encodes to null removes the file rather than leaving old text in it.
        if (node != null) {
            FileUtil.writeBytes(file, node.toString().getBytes());
        } else if (null != file) {
            file.delete();
        }
    }

    public static Object readValue(File file, Class type) {
        Object ret = null;
        byte[] buf = FileUtil.readBytes(file);
        if (buf != null && buf.length > 0) {
            String json = new String(buf);
            try {
                JsonParser parser = new JsonParser();
                parser.feed(json);
                List<Exception> exceptions = new ArrayList<Exception>();
                JsonNode jsRoot = null;
                // parseStep runs until exactly one exception has been collected, and the node
                // returned by the last step is taken as the root.
                while (exceptions.size() != 1) {
                    jsRoot = parser.parseStep(exceptions);
                }
                if (jsRoot != null) {
                    ret = ObjectMapper.decode(type, jsRoot, (FallbackResolver) null);
                }
            } catch (ShortInputException e) {
            } catch (MismatchException e) {
            }
        }
        return ret;
    }

    public static void appendValue(File file, Object value) {
        Object node = ObjectMapper.encode(value, null);
        StringBuilder b = new StringBuilder();
        // An empty file gets '[' first and later elements get a comma, so after two appends the
        // file reads [a,b with no closing bracket.
        b.append(file.length() > 0 ? ',' : '[');
        b.append(node);
        FileUtil.appendBytes(file, b.toString().getBytes());
    }

    public static Object[] readValues(File file, Class type) {
        Object[] ret = null;
        byte[] buf = FileUtil.readBytes(file);
        if (buf != null && buf.length > 0) {
            String json = new String(buf);
            StringBuilder b = new StringBuilder();
            // Closes the list that appendValue opened, so [a,b parses as [a,b].
            b.append(json).append(']');
            try {
                JsonParser parser = new JsonParser();
                parser.feed(b.toString());
                List<Exception> exceptions = new ArrayList<Exception>();
                JsonNode jsRoot = null;
                while (exceptions.size() != 1) {
                    jsRoot = parser.parseStep(exceptions);
                }
                if (jsRoot != null) {
                    ret = (Object[]) ObjectMapper.decode(type, jsRoot, (FallbackResolver) null);
                }
            } catch (ShortInputException e) {
            } catch (MismatchException e) {
            }
        }
        return ret;
    }

}
