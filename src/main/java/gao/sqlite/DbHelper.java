/*
 * Opens one SQLite database for a fixed set of Table descriptions and runs reflection-based reads
 * and writes on it. Each method first finds the Table whose entity class matches the object's
 * class and returns quietly when none does. SQL text, column lists, WHERE clauses and value
 * copying come from SqlBuilder, which drives Column. On a fresh database onCreate builds every
 * table; on later opens onOpen compares each stored CREATE statement with the entity fields and
 * adds missing columns or creates missing tables. beginTransaction2 and commitTransaction must be
 * called as a pair around a batch of writes.
 */
package gao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	private Table[] tables;
	/**
	 * Set by onCreate so that the onOpen which follows on the same helper skips the schema check
	 * for tables it has just built.
	 */
	private boolean tablesCreated;

	/**
	 * With the version fixed at 1 in the constructor, schema growth is handled by adding columns
	 * in onOpen rather than here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
	}

	public DbHelper(Context _context, String _name, Table[] _tables) {
		super(_context, _name, null, 1/* DB_VERSION */);

		tables = _tables;
		tablesCreated = false;
	}

	// 按页读取所有符合条件的行，每页500行
	public List select(Class _class, String _whereClause, String[] _whereArgs) {
		final List readerList = new ArrayList();

		int tableIndex = SqlBuilder.findTableIndex(_class, tables);
		if (tableIndex == -1) {
			Logger.log(getClass(), "一共读取:" + readerList.size());
			return readerList; // 如果找不到指定的表，返回空列表
		}

		String[] columns = SqlBuilder.getColumnNames(tables[tableIndex]);

		SQLiteDatabase db = getWritableDatabase();
		// Keeps paging while the list grew by exactly 500 rows: after rows 0 to 499 the list holds
		// 500, i becomes 500 and the next page is read; a page of only 120 rows leaves a size of
		// 620, unequal to 1000, and ends the loop.
		for (int i = 0; readerList.size() == i;) {
			// SQLite's LIMIT offset,count form, for example "500,500" for the second page.
			String limit = String.format("%d,%d", i, 500);
			i = i + 500;
			final Cursor cursor = db.query(tables[tableIndex].tableName, columns, _whereClause, _whereArgs, null, null, null, limit);
			while (cursor.moveToNext()) {
				try { // 生成目标对象
					// The entity class needs an accessible no-argument constructor; a failure is
					// logged and that row is skipped.
					Object object = _class.newInstance();
					SqlBuilder.fillObjectFromCursor(object, tables[tableIndex], cursor);
					readerList.add(object);
				} catch (IllegalAccessException e) {
					Logger.log(getClass(), "sql查询" + e);
				} catch (InstantiationException e) {
					Logger.log(getClass(), "sql查询" + e);
				}
			}
			cursor.close();
		}

		Logger.log(getClass(), "一共读取:" + readerList.size());

		return readerList;
	}

	/**
	 * Starts a transaction on the shared writable database; it stays open until commitTransaction
	 * marks it successful and ends it.
	 */
	public void beginTransaction2() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
	}

	// 删除并重建表格
	public void recreateTable(Class _class) {
		final int tableIndex = SqlBuilder.findTableIndex(_class, tables);
		if (tableIndex == -1) { // 如果找不到指定的表，直接返回
			return;
		}

		final SQLiteDatabase db = getWritableDatabase();

		{
			Logger.log(getClass(), "删除表:" + tables[tableIndex].tableName);
			String dropTable = SqlBuilder.buildDropTable(tables[tableIndex]);
			Logger.log(getClass(), dropTable);
			db.execSQL(dropTable);
		}

		{
			Logger.log(getClass(), "创建表:" + tables[tableIndex].tableName);
			String createTable = SqlBuilder.buildCreateTable(tables[tableIndex]);
			Logger.log(getClass(), createTable);
			db.execSQL(createTable);
		}
	}

	/**
	 * Fills _object from the first row whose key columns equal the object's current key values;
	 * returns false when there is no table, no key, a null key value or no matching row.
	 */
	public boolean loadByKey(Object _object) {
		boolean result = false;
		int tableIndex = SqlBuilder.findTableIndex(_object.getClass(), tables);
		if (tableIndex == -1) { // 如果找不到指定的表，直接返回
			return result;
		}

		WhereClause wc = SqlBuilder.buildWhereClause(_object, tables[tableIndex]);
		if (wc == null) {
			return result;
		}

		String[] columns = SqlBuilder.getColumnNames(tables[tableIndex]);

		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(tables[tableIndex].tableName, columns, wc.whereClause, wc.whereArgs, null, null, null);

		if (cursor.moveToNext()) {
			SqlBuilder.fillObjectFromCursor(_object, tables[tableIndex], cursor);
			result = true;
		}
		cursor.close();

		return result;
	}

	public void commitTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public void insertRow(Object _object) {
		int tableIndex = SqlBuilder.findTableIndex(_object.getClass(), tables);
		if (tableIndex == -1) { // 如果找不到指定的表，直接返回
			return;
		}

		final ContentValues values = new ContentValues();

		SqlBuilder.fillContentValues(_object, tables[tableIndex], values);

		SQLiteDatabase db = getWritableDatabase();
		// insert reports failure by returning -1 rather than throwing, and the id is only logged.
		long rowId = db.insert(tables[tableIndex].tableName, null, values);
		Logger.log(getClass(), "插入索引:" + rowId);
	}

	/**
	 * Writes every column, keys included, to the rows matching the object's key values; returns
	 * without writing when any key value is null.
	 */
	public void updateRow(Object _object) {
		int tableIndex = SqlBuilder.findTableIndex(_object.getClass(), tables);
		if (tableIndex == -1) { // 如果找不到指定的表，直接返回
			return;
		}

		WhereClause wc = SqlBuilder.buildWhereClause(_object, tables[tableIndex]);
		if (wc == null) {
			return;
		}

		final ContentValues values = new ContentValues();

		SqlBuilder.fillContentValues(_object, tables[tableIndex], values);

		SQLiteDatabase db = getWritableDatabase();
		int count = db.update(tables[tableIndex].tableName, values, wc.whereClause, wc.whereArgs);
		Logger.log(getClass(), "更新数量:" + count);
	}

	public void insertOrReplace(Object _object) {
		int tableIndex = SqlBuilder.findTableIndex(_object.getClass(), tables);
		if (tableIndex == -1) { // 如果找不到指定的表，直接返回
			return;
		}

		final ContentValues values = new ContentValues();

		SqlBuilder.fillContentValues(_object, tables[tableIndex], values);

		SQLiteDatabase db = getWritableDatabase();
		// replace inserts the row or, on a key conflict, deletes the old row and inserts this one.
		long rowId = db.replace(tables[tableIndex].tableName, null, values);
		Logger.log(getClass(), "插入或更新索引:" + rowId);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called only when the database file is new, before onOpen.
		tablesCreated = true;

		Logger.log(getClass(), "创建" + tables.length + "个表");

		for (Table table : tables) {
			String createTable = SqlBuilder.buildCreateTable(table);
			Logger.log(getClass(), createTable);
			db.execSQL(createTable);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// A database just built in onCreate already matches the entity fields, so the check is
		// skipped.
		if (tablesCreated) {
			return;
		}

		Logger.log(getClass(), "检查表的完整性");

		for (Table table : tables) {
			// 根据表名从sqlite_master中查出sql语句
			String tableName = table.tableName;

			String tableSql = null;
			// sqlite_master holds one row per table, with its CREATE statement in the sql column.
			Cursor cursor = db.query("sqlite_master", null, "type=? and name=?", new String[] { "table", tableName }, null, null, null);
			if (cursor.moveToNext()) {
				// sql is normally the fifth column of sqlite_master; the lookup by name covers a
				// different layout.
				int sqlIndex = 4;
				if (!"sql".equals(cursor.getColumnName(4))) {
					sqlIndex = cursor.getColumnIndex("sql");
				}
				tableSql = cursor.getString(sqlIndex);
			}
			cursor.close();

			String[] queries = null;
			if (tableSql != null) { // table already exists, add missed columns
				queries = SqlBuilder.buildAddColumnSql(tableSql, table);

			} else { // no such table, create now
				queries = new String[1];
				queries[0] = SqlBuilder.buildCreateTable(table);
			}

			// queries is null when no column is missing or the stored statement could not be
			// parsed.
			if (queries != null) {
				for (String sql : queries) {
					db.execSQL(sql);
				}
			}

		}
	}
}
