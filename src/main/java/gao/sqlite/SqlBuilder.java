/*
 * Builds the SQL text and value transfers that DbHelper runs, all from a Table's column and key
 * lists: CREATE and DROP statements, ALTER TABLE additions for columns missing from a stored
 * CREATE statement, the key WHERE clause with its arguments, and copies between an entity object
 * and ContentValues or a Cursor. The order of Table.columns is the shared contract, since
 * getColumnNames gives the query projection and fillObjectFromCursor reads cursor positions in
 * that same order. Null or incomplete inputs give empty strings, null or no action rather than an
 * exception.
 */
package gao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Array;

public class SqlBuilder {
	// 根据实体对象的类型，在Table列表中找到指定表
	public static int findTableIndex(Class _entityClass, Table[] _tables) {
		if (_entityClass == null || _tables == null) {
			return -1;
		}

		for (int i = 0; i < _tables.length; ++i) {
			Table table = _tables[i];
			// Classes are compared exactly, so a subclass of an entity class finds no table.
			if (table != null && _entityClass.equals(table.entityClass)) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfToken(String[] _tokens, String _key) {
		if (_key == null) {
			return -1;
		}

		// [create table x (...)]
		// (0) (1) (2) (3)
		for (int i = 3; i < _tokens.length; ++i) {
			if (_key.equals(_tokens[i])) {
				return i;
			}
		}
		return -1;
	}

	// 从给定的实体对象获取主键的字符串映像
	public static WhereClause buildWhereClause(Object _object, Table _table) {
		WhereClause result = null;

		final StringBuilder whereClause = new StringBuilder();
		if (_object == null || _table == null || _table.keyColumns == null) {
			return result;
		}

		result = new WhereClause();
		result.whereArgs = new String[_table.keyColumns.length];

		int i = 0;
		for (Column column : _table.keyColumns) {
			String keyValue = column.formatValue(_object);
			if (keyValue == null) { // 列值为空
				result = null;
				break;
			}

			// Each key adds "AND col=? " and the leading "AND " is cut below, so keys id and name
			// give "id=? AND name=? " with their values as arguments in the same order.
			String whereItem = String.format("AND %s=? ", column.getColumnName());
			whereClause.append(whereItem);
			result.whereArgs[i++] = keyValue;
		}

		if (result != null) {
			if (whereClause.length() > 0) {
				whereClause.delete(0, 4);
			}
			result.whereClause = whereClause.toString();
		}
		return result;
	}

	// 建表语句
	public static String buildCreateTable(Table _table) {
		String result = "";
		if (_table == null || _table.tableName == null) {
			return result;
		}

		// column
		String columnDefs = buildColumnDefs(_table);

		// key column
		String keyColumnDefs = buildPrimaryKeyClause(_table);

		// table
		if (columnDefs.length() > 0) {
			// For columns id int and name nvarchar(4000) with key id, this gives CREATE TABLE IF
			// NOT EXISTS T (id int,name nvarchar(4000),PRIMARY KEY(id)); a table with no columns
			// yields an empty string.
			result = String.format("CREATE TABLE IF NOT EXISTS %s (%s%s)", _table.tableName, columnDefs, keyColumnDefs);
		}

		return result;
	}

	/**
	 * Expects tokens that are already lowercased and split on non-identifier characters, so
	 * "CREATE TABLE Foo (...)" gives create, table, foo.
	 */
	private static String parseTableName(String[] _tokens) {
		if (_tokens == null) {
			return null;
		}
		if (_tokens.length <= 3) {
			return null;
		}
		if (!"create".equals(_tokens[0])) {
			return null;
		}
		if (!"table".equals(_tokens[1])) {
			return null;
		}
		return _tokens[2];
	}

	public static void fillContentValues(Object _object, Table _table, ContentValues _cv) {
		if (_object == null || _table == null || _cv == null || _table.columns == null) {
			return;
		}

		for (Column column : _table.columns) { // 扫描所有字段
			column.putValue(_object, _cv);
		}
	}

	public static void fillObjectFromCursor(Object _object, Table _table, Cursor _cursor) {
		if (_table == null || _table.columns == null) {
			return;
		}

		int index = 0;
		for (Column column : _table.columns) { // 扫描所有字段
			// Cursor positions follow the order of Table.columns, which must match the projection
			// the query used.
			column.readValue(_object, _cursor, index++);
		}
	}

	/**
	 * Returns null for length 0, the same array when _length is not smaller than it, and otherwise
	 * a copy of the first _length items with the same component type.
	 */
	public static Object[] truncateArray(Object[] _array, int _length) {
		Object[] result = _array;

		if (_length == 0) {
			result = null;
		} else if (_length < _array.length) {
			result = (Object[]) Array.newInstance(_array.getClass().getComponentType(), _length);
			System.arraycopy(_array, 0, result, 0, _length);
		}
		return result;
	}

	public static String[] buildAddColumnSql(String _createTableSql, Table _table) {
		String[] result = (String[]) null; // 增加字段用的SQL语句

		if (_createTableSql == null || _table == null || _table.columns == null) {
			return result;
		}

		// 分析表名
		String[] tokens = _createTableSql.toLowerCase().split("[^a-z0-9_]+");
		String tableName = parseTableName(tokens);
		if (tableName == null) {
			return result;
		}

		// 逐字段增加
		result = new String[_table.columns.length];
		int i = 0;
		for (Column column : _table.columns) {
			String columnName = column.getColumnName().toLowerCase();
			// A column counts as present when its lowercased name appears as any token after the
			// table name, as "name" does in "create table foo (id int,name nvarchar(4000))".
			if (indexOfToken(tokens, columnName) != -1) { // 跳过已存在的字段
				continue;
			}

			String alterTable = String.format("ALTER TABLE %s ADD %s %s", tableName, column.getColumnName(), column
					.getSqlType());
			result[i++] = alterTable;
		}

		// Null when no column is missing, so the caller runs nothing.
		result = (String[]) truncateArray(result, i);

		return result;
	}

	public static String buildDropTable(Table _table) {
		String result = ""; // 删除表的sql语句
		if (_table == null || _table.tableName == null) {
			return result;
		}

		result = String.format("DROP TABLE %s", _table.tableName);
		return result;
	}

	public static String[] getColumnNames(Table _table) {
		if (_table == null || _table.columns == null) {
			return (String[]) null;
		}

		String[] result = new String[_table.columns.length];
		int i = 0;
		for (Column column : _table.columns) {
			result[i++] = column.getColumnName();
		}
		return result;
	}

	private static String buildColumnDefs(Table _table) {
		StringBuilder columnDefs = new StringBuilder();

		if (_table == null || _table.columns == null) {
			return columnDefs.toString();
		}

		for (Column column : _table.columns) {
			// Every entry gets a leading comma, and the first one is removed below.
			columnDefs.append("," + column.getColumnName() + " " + column.getSqlType());
		}

		if (columnDefs.length() > 0) {
			columnDefs = columnDefs.deleteCharAt(0);
		}

		return columnDefs.toString();
	}

	private static String buildPrimaryKeyClause(Table _table) {
		String result = "";
		if (_table == null || _table.keyColumns == null) {
			return result;
		}

		StringBuilder keyColumnDefs = new StringBuilder();
		for (Column column : _table.keyColumns) {
			keyColumnDefs.append("," + column.getColumnName());
		}

		if (keyColumnDefs.length() > 0) {
			keyColumnDefs = keyColumnDefs.deleteCharAt(0);
			result = String.format(",PRIMARY KEY(%s)", keyColumnDefs.toString());
		}

		return result;
	}
}
