package cn.meldetro.module.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread checks and hand-offs.
 */
public class ThreadUtil {

    public static void runOnHandler(Handler handler, Runnable r) {
        handler.post(r);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInBackground(Runnable r) {
        new Thread(r).start();
    }
}
