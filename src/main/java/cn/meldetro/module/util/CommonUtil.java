package cn.meldetro.module.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import cn.meldetro.module.c.ResultCallback;

import gao.mapper.FieldInfo;

import org.ocpsoft.prettytime.PrettyTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Small helpers shared by the app: field comparison, copies, ids and view/system queries.
 */
public class CommonUtil {

    private static PrettyTime prettyTime;

    /**
     * Names of the public fields whose values differ between the two objects of one class; the
     * local "_" fields, which are never sent, are left out.
     */
    public static ArrayList<String> getChangedFields(Object a, Object b) {
        ArrayList<String> names = new ArrayList<String>();
        for (FieldInfo fi : FieldInfo.collectPublicFields(a.getClass())) {
            if (fi.field.getName().startsWith("_"))
                continue;
            try {
                Object va = fi.field.get(a);
                Object vb = fi.field.get(b);
                if (va == null ? vb != null : !va.equals(vb))
                    names.add(fi.field.getName());
            } catch (IllegalAccessException e) {
            }
        }
        return names;
    }

    /**
     * Copies a Serializable object through serialization; null when that fails.
     */
    public static Object deepCopy(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            return new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    public static PrettyTime getPrettyTime() {
        if (prettyTime == null)
            prettyTime = new PrettyTime();
        return prettyTime;
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Orders null before any string; 0 means equal.
     */
    public static int compareNullSafe(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        return b == null ? 1 : a.compareTo(b);
    }

    /**
     * The task on top of the activity stack, or null when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static ActivityManager.RunningTaskInfo getTopTask(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * Hands each declared field of the class and of its superclasses to the callback.
     */
    public static void forEachField(Class cls, ResultCallback callback) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields())
                callback.onResult2(field);
        }
    }
}
