/*
 * First pass of field gathering: counts fields with the same filter FieldCollector uses, so the
 * collector's array can be sized exactly. The two filters must stay identical.
 */
package cn.meldetro.module.remember;

import cn.meldetro.module.c.ResultCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class FieldCounter implements ResultCallback {

    public int count = 0;

    public void collect(Field field) {
        if (!RememberParamBase.class.equals(field.getDeclaringClass())) {
            int fan = field.getModifiers();
            if (fan < Modifier.STATIC) {
                count++;
            }
        }
    }

    @Override
    public void onResult2(Object data) {
        collect((Field) data);
    }

}
