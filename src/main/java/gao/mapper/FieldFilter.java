/*
 * Decides, per object and field, whether copyFields or encoding includes that field.
 */
package gao.mapper;

public interface FieldFilter {
	boolean accepts(Object object, FieldInfo fieldInfo);
}
