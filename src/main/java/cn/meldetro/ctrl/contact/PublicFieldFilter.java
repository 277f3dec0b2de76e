/*
 * Field filter that rejects names starting with '_'; ContactStore uses it so that copyFields skips
 * the _search keys.
 */
package cn.meldetro.ctrl.contact;

import gao.mapper.FieldFilter;
import gao.mapper.FieldInfo;

/**
 * 只接受名称不以'_'开头的字段 internal use
 */
final class PublicFieldFilter implements FieldFilter
{
    @Override
    public boolean accepts(Object obj, FieldInfo field)
    {
        String name = field.field.getName();
        return name.charAt(0) != '_';
    }
}
