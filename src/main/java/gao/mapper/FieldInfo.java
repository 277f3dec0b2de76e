/*
 * Pairs a reflected field with a type code that ObjectMapper switches on. typeCodeOf returns the
 * index into typeNames: 0 to 8 for the boxed types and String, and 9 to 16 for the primitives. It
 * returns -2 for any array and -1 for everything else, so -1 marks a class to be mapped member by
 * member.
 */
package gao.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfo {
	private static final String[] typeNames = new String[] {

		Byte.class.getSimpleName(),
		Short.class.getSimpleName(),
		Integer.class.getSimpleName(),
		Long.class.getSimpleName(),

		Float.class.getSimpleName(),
		Double.class.getSimpleName(),

		Character.class.getSimpleName(),
		Boolean.class.getSimpleName(),

		String.class.getSimpleName(),

		byte.class.getSimpleName(),
		short.class.getSimpleName(),
		int.class.getSimpleName(),
		long.class.getSimpleName(),

		float.class.getSimpleName(),
		double.class.getSimpleName(),

		char.class.getSimpleName(),
		boolean.class.getSimpleName()
	};
	
	public Field field;
	
	public int typeCode;

	public static int typeCodeOf(Class clazz) {
		/*
		 * Arrays get their own code.
		 */
		
		if (clazz.isArray())
			return -2;
		
		String typeName = clazz.getSimpleName();
		
		for (int i = 0; i < typeNames.length; i++) {
			if (typeNames[i].equals(typeName))
				return i;
		}
		
		return -1;
	}
	
	public static FieldInfo[] collectPublicFields(Class clazz) {
		Field[] fields = clazz.getFields();
		
		FieldInfo[] fiis = new FieldInfo[fields.length];
		
		int i = 0;
		
		for (Field field : fields) {
			// Comparing with equality drops fields that carry any modifier besides PUBLIC, such as
			// a public static constant.
			if (field.getModifiers() == Modifier.PUBLIC) {
				FieldInfo fii = new FieldInfo();
				
				fii.field = field;
				fii.typeCode = FieldInfo.typeCodeOf(field.getType());
				
				fiis[i++] = fii;
			}
		}
		
		FieldInfo[] pfs = new FieldInfo[i];
		
		System.arraycopy(fiis, 0, pfs, 0, i);
		
		return pfs;
	}
}
