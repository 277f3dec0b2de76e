/*
 * Accepts a field only when its name does not begin with an underscore.
 */
package cn.meldetro.ctrl.account;

import gao.mapper.FieldFilter;
import gao.mapper.FieldInfo;

final class UnderscoreFieldFilter implements FieldFilter {
    @Override
    public boolean accepts(Object obj, FieldInfo field) {
        return field.field.getName().charAt(0) != '_';
    }
}
