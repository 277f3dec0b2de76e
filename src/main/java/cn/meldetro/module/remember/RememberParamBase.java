/*
 * Base for objects whose non-static fields mirror JSON files. Construction gathers the subclass's
 * fields in two reflective passes and loads each one from the file that fileFor names. save writes
 * back the field currently holding the given instance, and save(null) deletes the files of every
 * field that is now null.
 */
package cn.meldetro.module.remember;

import android.content.Context;

import cn.meldetro.module.util.CommonUtil;

import java.io.File;
import java.lang.reflect.Field;

public abstract class RememberParamBase {

    private Context context;
    private Field[] fields;

    protected void save(Object obj) {
        if (null == obj) {
            // Only the files of null fields are removed, and non-null fields are not written here.
            deleteEmptyFiles();
        } else {
            String fieldName = findFieldName(obj);
            File file = fileFor(context, fieldName);
            FileValueStore.writeValue(file, obj);
        }
    }

    protected abstract File fileFor(Context ctx, String fieldName);

    public RememberParamBase(Context ctx) {
        this.context = ctx;
        // fileFor runs from loadFields during this constructor, before any subclass constructor
        // code, so it must rely only on ctx and the field name.
        fields = collectFields(getClass());
        loadFields();
    }

    private static Field[] collectFields(Class cls) {
        FieldCounter counter = new FieldCounter();
        CommonUtil.forEachField(cls, counter);
        FieldCollector collector = new FieldCollector(counter.count);
        CommonUtil.forEachField(cls, collector);
        return collector.fields;
    }

    private String findFieldName(Object obj) {
        String fieldName = null;
        try {
            for (Field f : fields) {
                // Matching is by identity, so an equal but different instance is not found and
                // fileFor receives a null name.
                if (obj == f.get(this)) {
                    fieldName = f.getName();
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            // 可以保证匹配
        } catch (IllegalAccessException e) {
            // 可以保证匹配
        }
        return fieldName;
    }

    private void deleteEmptyFiles() {
        for (Field f : fields) {
            Object val = null;
            try {
                val = f.get(this);
            } catch (IllegalArgumentException e) {
                // 可以保证匹配
            } catch (IllegalAccessException e) {
                // 可以保证匹配
            }
            if (null == val) {
                File file = fileFor(context, f.getName());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    private void loadFields() {
        for (Field f : fields) {
            File file = fileFor(context, f.getName());
            Object val = FileValueStore.readValue(file, f.getType());
            try {
                // A missing or unparsable file yields null, which is then assigned to the field.
                f.set(this, val);
            } catch (IllegalArgumentException e) {
                // 可以保证匹配
            } catch (IllegalAccessException e) {
                // 可以保证匹配
            }
        }
    }

}
