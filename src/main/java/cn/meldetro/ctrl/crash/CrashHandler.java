/*
 * Installs itself as the process-wide uncaught exception handler when constructed, keeping the
 * previous handler. On a crash it turns the stack trace into a CrashLog with time, network type,
 * user id and version fields. It appends the log to an ErrorLogCache created with a maximum count
 * of 1000, echoes it to Logger, sends the user to the home screen and ends the process.
 */
package cn.meldetro.ctrl.crash;

import android.content.Intent;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.model.CrashLog;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.remember.RollingStore;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 在发生应用程序错误时保存日志的类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    public RollingStore errorLogCache;

    private MCApplication app;

    /**
     * Set at the start of each crash and written as the log's error_time.
     */
    private long crashTime;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(MCApplication app)
    {
        this.app = app;
        // The previous handler is saved before this one replaces it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        errorLogCache = new ErrorLogCache(this, CrashLog[].class, 1000, app);
    }

    /**
     * Returns true in both branches; for a non-null ex it saves the log, launches the home screen
     * and then calls System.exit(0).
     */
    private boolean handleCrash(Throwable ex)
    {
        crashTime = app.fileHolder.elapsedSeconds();
        if (ex != null)
        {
            saveLog(ex);
            // 跳回桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
            System.exit(0);
            app.fileList();
        }
        return true;
    }

    private void saveLog(Throwable ex)
    {
        // 存储错误信息
        StringWriter writer = new StringWriter();
        PrintWriter pWriter = new PrintWriter(writer);
        // The full trace is written first, then the trace of each cause in turn down the cause
        // chain.
        ex.printStackTrace(pWriter);
        Throwable cause = ex.getCause();
        while (cause != null)
        {
            cause.printStackTrace(pWriter);
            cause = cause.getCause();
        }
        pWriter.close();
        String result = writer.toString();

        CrashLog crashLog = new CrashLog();
        crashLog.log = result;
        crashLog.error_time = crashTime + "";
        crashLog.error_network = NetworkUtil.getNetworkType(app);
        crashLog.error_uid = app.prefsHolder.user_id;
        // The title is the trace up to one character past the first 'Exception'; e.g.
        // 'java.lang.IllegalStateException: x' gives 'java.lang.IllegalStateException:'. Without
        // that word indexOf is -1, and the title is the first nine characters.
        if (result != null && result.length() > 11)
        {
            crashLog.title = result.substring(0, result.indexOf("Exception") + 10);
        }
        else
        {
            crashLog.title = result;
        }
        crashLog.type = "E";
        crashLog.version_name = app.getString(R.string.version_1);
        crashLog.version_num = app.netHolder.versionNumber;

        errorLogCache.append(crashLog);
        Logger.log("Crash Log Write:" + result + ";version=" + app.netHolder.versionName + ";" + app.getString(R.string.version_3) + ";" + app.netHolder.versionNumber);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // The saved default handler is called only when handleCrash returns false; otherwise the
        // thread waits three seconds, then kills the process and exits with status 1.
        if (!handleCrash(ex) && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                Thread.sleep(3000);
            }
            catch (InterruptedException e)
            {
                Logger.logWithTag("CrashHandler", e);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
