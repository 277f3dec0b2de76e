/*
 * Static logging calls whose tagged method has an empty body, so every message is dropped.
 */
package cn.meldetro.module.log;

public class Logger {

	public static void log(Object obj) {
		logWithTag(null, obj);
	}

	public static void logWithTag(String tag, Object obj) {
	}
}
