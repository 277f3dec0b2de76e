/*
 * Second pass of field gathering: fills a preallocated array with accessible fields that
 * RememberParamBase itself does not declare and whose modifier bits are below Modifier.STATIC.
 */
package cn.meldetro.module.remember;

import cn.meldetro.module.c.ResultCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class FieldCollector implements ResultCallback {

    public int count = 0;
    public Field[] fields = null;

    public FieldCollector(int count) {
        fields = new Field[count];
    }

    public void collect(Field field) {
        if (!RememberParamBase.class.equals(field.getDeclaringClass())) {
            int fan = field.getModifiers();
            // Values under 8 carry only public, private or protected bits, so static, final,
            // transient and similar fields are skipped.
            if (fan < Modifier.STATIC) {
                field.setAccessible(true);
                fields[count++] = field;
            }
        }
    }

    @Override
    public void onResult2(Object data) {
        collect((Field) data);
    }

}
