/*
 * Accepts a field for mapping only when its name does not start with an underscore.
 */
package cn.meldetro.ctrl.http;

import gao.mapper.FieldFilter;
import gao.mapper.FieldInfo;

final class UnderscoreFieldFilter implements FieldFilter {
	@Override
	public boolean accepts(Object object, FieldInfo fieldInfo) {
		return fieldInfo.field.getName().charAt(0) != '_';
	}
}
