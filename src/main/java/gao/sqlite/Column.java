/*
 * Maps one entity field, found by reflection, to a SQLite column. The type code chosen by
 * FieldInfo picks the SQL type from a table. The same code selects how the field value is turned
 * into a WHERE argument, put into ContentValues for insert or update, or set back from a Cursor.
 * Codes 0 to 8 are the boxed types and String, read with Field.get and possibly null; codes 9 to
 * 16 are primitives, read with typed getters. Characters are stored as their numeric code and
 * booleans as 1 or 0 in all three directions.
 */
package gao.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

public class Column {
	/**
	 * Indexed by the same type code as FieldInfo's name list, so both arrays must keep the same
	 * order and a length of 17; for example code 8 (String) gives nvarchar(4000) and code 12
	 * (long) gives bigint.
	 */
	private static final String[] SQL_TYPES = new String[] { "int", "int", "int", "bigint", "float", "double", "int",
			"int", "nvarchar(4000)", "int", "int", "int", "bigint", "float", "double", "int", "int" };

	/**
	 * Stays -1 when no type code is given, so every switch below matches no case and does nothing.
	 */
	private int typeCode = -1;
	private String columnName = null;
	private String sqlType = null;
	private Field field = null;

	/**
	 * Copies the field, uses its name as the column name and looks up the SQL type for its code; a
	 * negative type index leaves the name and type unset.
	 */
	public Column(FieldInfo _fieldInfo) {
		field = _fieldInfo.field;
		if (_fieldInfo == null || _fieldInfo.typeIndex <= -1) {
			return;
		}
		typeCode = _fieldInfo.typeIndex;
		columnName = field.getName(); // 字段的名称就是列名
		sqlType = SQL_TYPES[_fieldInfo.typeIndex];
	}

	public String getColumnName() {
		return columnName;
	}

	// 将属性值格式化为字符串
	public String formatValue(Object _o) {
		// Stays null when the boxed value is null or reflection fails, and buildWhereClause treats
		// that null as a missing key.
		String result = null;
		try {
			Object fieldValue = null;
			// Only codes below 9 are read as objects here; primitive codes are read with their
			// typed getter inside the switch.
			if (typeCode < 9) {
				fieldValue = field.get(_o);
			}
			;

			// 捕获查询条件中的空值
			if (typeCode < 9 && fieldValue == null) {
				{
					Logger.log(getClass(), "查询条件出现空值:" + columnName);
				}

				return result;
			}

			switch (typeCode) {
			case 0:
				result = String.valueOf(fieldValue);
				break;
			case 1:
				result = String.valueOf(fieldValue);
				break;
			case 2:
				result = String.valueOf(fieldValue);
				break;
			case 3:
				result = String.valueOf(fieldValue);
				break;
			case 4:
				result = String.valueOf(fieldValue);
				break;
			case 5:
				result = String.valueOf(fieldValue);
				break;
			case 6:
				// A char becomes its code number, so 'A' gives "65", matching what putValue
				// stores.
				char c1 = (Character) fieldValue;
				result = String.valueOf((int) c1);
				break;
			case 7:
				boolean b1 = ((Boolean) fieldValue);
				result = b1 ? "1" : "0";
				break;
			case 8:
				result = String.valueOf(fieldValue);
				break;
			case 9:
				result = String.valueOf(field.getByte(_o));
				break;
			case 10:
				result = String.valueOf(field.getShort(_o));
				break;
			case 11:
				result = String.valueOf(field.getInt(_o));
				break;
			case 12:
				result = String.valueOf(field.getLong(_o));
				break;
			case 13:
				result = String.valueOf(field.getFloat(_o));
				break;
			case 14:
				result = String.valueOf(field.getDouble(_o));
				break;
			case 15:
				char c2 = field.getChar(_o);
				result = String.valueOf((int) c2);
				break;
			case 16:
				boolean b2 = field.getBoolean(_o);
				result = b2 ? "1" : "0";
				break;
			}
		} catch (IllegalArgumentException e) {
			Logger.log(getClass(), "object2String Exception:" + e.toString());
		} catch (IllegalAccessException e) {
			Logger.log(getClass(), "object2String Exception:" + e.toString());
		}

		return result;
	}

	/**
	 * Adds this column's value under its name; a null boxed value is put as null, and primitive
	 * byte, short and char values are widened to int before being put.
	 */
	public void putValue(Object _o, ContentValues _values) {
		try {
			switch (typeCode) {
			case 0: {
				Byte value = (Byte) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 1: {
				Short value = (Short) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 2: {
				Integer value = (Integer) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 3: {
				Long value = (Long) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 4: {
				Float value = (Float) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 5: {
				Double value = (Double) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 6: {
				Character value1 = (Character) field.get(_o);
				// Null stays null; otherwise the char's code number is stored.
				Integer value2 = (value1) != null ? (int) value1 : null;
				_values.put(columnName, value2);
				break;
			}
			case 7: {
				Boolean value1 = (Boolean) field.get(_o);
				Integer value2 = (value1) != null ? (value1) ? 1 : 0 : null;
				_values.put(columnName, value2);
				break;
			}
			case 8: {
				String value = (String) field.get(_o);
				_values.put(columnName, value);
				break;
			}
			case 9: {
				byte value1 = field.getByte(_o);
				int value2 = value1;
				_values.put(columnName, value2);
				break;
			}
			case 10: {
				short value1 = field.getShort(_o);
				int value2 = value1;
				_values.put(columnName, value2);
				break;
			}
			case 11: {
				int value = field.getInt(_o);
				_values.put(columnName, value);
				break;
			}
			case 12: {
				long value = field.getLong(_o);
				_values.put(columnName, value);
				break;
			}
			case 13: {
				float value = field.getFloat(_o);
				_values.put(columnName, value);
				break;
			}
			case 14: {
				double value = field.getDouble(_o);
				_values.put(columnName, value);
				break;
			}
			case 15: {
				char value1 = field.getChar(_o);
				int value2 = value1;
				_values.put(columnName, value2);
				break;
			}
			case 16: {
				boolean b = field.getBoolean(_o);
				int value = b ? 1 : 0;
				_values.put(columnName, value);
				break;
			}
			}
		} catch (IllegalArgumentException e) {
			Logger.log(getClass(), "object2ContentValues Exception:" + e.toString());
		} catch (IllegalAccessException e) {
			Logger.log(getClass(), "object2ContentValues Exception:" + e.toString());
		}
	}

	/**
	 * _index is this column's position in the cursor, which fillObjectFromCursor counts in the
	 * same order as the column list passed to the query.
	 */
	public void readValue(Object _o, Cursor _cursor, int _index) {
		try {
			switch (typeCode) {
			case 0:
				// The cast keeps only the low 8 bits of the stored int, so 300 reads back as 44.
				field.set(_o, (byte) _cursor.getInt(_index));
				break;
			case 1:
				field.set(_o, (short) _cursor.getInt(_index));
				break;
			case 2:
				field.set(_o, _cursor.getInt(_index));
				break;
			case 3:
				field.set(_o, _cursor.getLong(_index));
				break;
			case 4:
				field.set(_o, _cursor.getFloat(_index));
				break;
			case 5:
				field.set(_o, _cursor.getDouble(_index));
				break;
			case 6:
				field.set(_o, (char) _cursor.getInt(_index));
				break;
			case 7:
				// Any non-zero stored value reads back as true.
				field.set(_o, _cursor.getInt(_index) == 0 ? false : true);
				break;
			case 8:
				String value = _cursor.getString(_index);
				// A NULL text column leaves the field's current value in place.
				if (value != null) {
					field.set(_o, value);
				}
				break;
			case 9:
				field.setByte(_o, (byte) _cursor.getInt(_index));
				break;
			case 10:
				field.setShort(_o, (short) _cursor.getInt(_index));
				break;
			case 11:
				field.setInt(_o, _cursor.getInt(_index));
				break;
			case 12:
				field.setLong(_o, _cursor.getLong(_index));
				break;
			case 13:
				field.setFloat(_o, _cursor.getFloat(_index));
				break;
			case 14:
				field.setDouble(_o, _cursor.getDouble(_index));
				break;
			case 15:
				field.setChar(_o, (char) _cursor.getInt(_index));
				break;
			case 16:
				field.setBoolean(_o, _cursor.getInt(_index) == 0 ? false : true);
				break;
			}
		} catch (IllegalArgumentException e) {
			Logger.log(getClass(), "object4Cursor Exception:" + e.toString());
		} catch (IllegalAccessException e) {
			Logger.log(getClass(), "object4Cursor Exception:" + e.toString());
		}
	}

	public String getSqlType() {
		return sqlType;
	}
}
