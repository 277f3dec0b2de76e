/*
 * Holds a key WHERE clause with ? placeholders and its argument strings in the same order.
 */
package gao.sqlite;

public class WhereClause {
	String whereClause;
	String[] whereArgs;
}
