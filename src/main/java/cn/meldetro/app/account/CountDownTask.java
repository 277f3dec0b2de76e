/*
 * Timer task that, on each run, posts message code 40 to the watcher's handler instead of touching
 * views itself.
 */
package cn.meldetro.app.account;

import java.util.TimerTask;

class CountDownTask extends TimerTask
{
    final CaptchaWatcher watcher;

    CountDownTask(CaptchaWatcher watcher)
    {
        this.watcher = watcher;
    }

    @Override
    public void run()
    {
        watcher.handler.sendMessage(watcher.handler.obtainMessage(40));
    }
}
