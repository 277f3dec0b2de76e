/*
 * Accepts log messages and discards them, since its body is empty.
 */
package gao.sqlite;

public class Logger {
	public static void log(Class _class, String _message) {
	}
}
