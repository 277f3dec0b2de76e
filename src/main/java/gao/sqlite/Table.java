/*
 * Describes one entity table: its class and its name, which is the class's simple name when none
 * is given. It holds one column per supported public field in scan order, plus key columns picked
 * from those fields by name, with null names skipped.
 */
package gao.sqlite;

public class Table {
	Class entityClass;
	String tableName;
	String[] keyNames;
	Column[] columns;
	Column[] keyColumns;

	public Table(Class _class, String _tableName, String[] _keyNames) {
		entityClass = _class;
		tableName = _tableName;
		keyNames = _keyNames;

		if (entityClass == null) {
			return;
		}

		if (tableName == null) {
			tableName = entityClass.getSimpleName();
		}

		FieldInfo[] fields = FieldInfo.scanFields(entityClass);
		columns = new Column[fields.length];
		for (int i = 0; i < fields.length; ++i) {
			columns[i] = new Column(fields[i]);
		}

		if (keyNames == null) {
			return;
		}

		// 生成key列
		keyColumns = new Column[keyNames.length];
		int i = 0;
		for (String keyName : keyNames) {
			if (keyName != null) {
				FieldInfo field = FieldInfo.findByFieldName(fields, keyName);
				keyColumns[i++] = new Column(field);
			}
		}
		// When every key name is null the key list becomes null, so neither a primary key nor a
		// WHERE clause is built.
		keyColumns = (Column[]) SqlBuilder.truncateArray(keyColumns, i);
	}

	public Table(Class _class, String[] _keyNames) {
		this(_class, null, _keyNames);
	}
}
