/*
 * Finds the public instance fields of an entity class whose types the mapper supports and pairs
 * each one with a type code, which is its position in a fixed list of type names. Table builds its
 * columns from scanFields and looks up key fields with findByFieldName.
 */
package gao.sqlite;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfo {
	/**
	 * The order defines the type codes used by Column: 0 to 8 are boxed types and String, 9 to 16
	 * are primitives; matching is by simple name, so Integer gives 2 and int gives 11.
	 */
	private static final String[] TYPE_NAMES = new String[] { Byte.class.getSimpleName(), //
			Short.class.getSimpleName(), Integer.class.getSimpleName(), Long.class.getSimpleName(), Float.class.getSimpleName(), //
			Double.class.getSimpleName(), Character.class.getSimpleName(), Boolean.class.getSimpleName(), String.class.getSimpleName(), //
			byte.class.getSimpleName(), short.class.getSimpleName(), int.class.getSimpleName(), long.class.getSimpleName(), //
			float.class.getSimpleName(), double.class.getSimpleName(), char.class.getSimpleName(), boolean.class.getSimpleName(), //
	};

	public Field field;
	public int typeIndex;

	public static FieldInfo findByFieldName(FieldInfo[] _fields, String _key) {
		// Entries with a null field are ignored; returns null when no name matches.
		for (FieldInfo field : _fields) {
			if (field.field != null && field.field.getName().equals(_key)) {
				return field;
			}
		}
		return null;
	}

	// scan all public fields
	public static FieldInfo[] scanFields(Class _class) {
		Field[] fields = _class.getFields();
		FieldInfo[] result = new FieldInfo[fields.length];
		int i = 0;
		for (Field field : fields) {
			// process public attribute
			if (field.getModifiers() != Modifier.PUBLIC) {
				continue;
			}

			// check type
			Class type = field.getType();
			int typeIndex = typeIndexOf(type);
			if (typeIndex <= -1) {
				continue;
			}

			FieldInfo fieldInfo = new FieldInfo();
			fieldInfo.field = field;
			fieldInfo.typeIndex = typeIndex;
			result[i++] = fieldInfo;
		}

		// Trims the array to the fields that were kept.
		FieldInfo[] finalResult = new FieldInfo[i];
		System.arraycopy(result, 0, finalResult, 0, i);

		return finalResult;
	}

	// return -1 for NonSupport, -2 for arrays
	public static int typeIndexOf(Class _class) {
		if (_class.isArray()) {
			return -2;
		}

		String typeName = _class.getSimpleName();
		for (int i = 0; i < TYPE_NAMES.length; ++i) {
			if (TYPE_NAMES[i].equals(typeName)) {
				return i;
			}
		}
		return -1;
	}
}
