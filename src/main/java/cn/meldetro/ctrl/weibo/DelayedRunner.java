/*
 * Debounces an action: each schedule call cancels the previous pending task. A burst of calls
 * therefore runs the action once, the given delay after the last call, on the Timer's own thread.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedRunner
{
  Timer timer;
  TimerTask pendingTask;
  MCApplication app;
  Runnable action;
  
  public DelayedRunner(MCApplication paramMCApplication, Runnable paramRunnable)
  {
    this.app = paramMCApplication;
    this.action = paramRunnable;
    this.timer = new Timer();
  }
  
  private void cancelPending()
  {
    if (this.pendingTask != null)
    {
      this.pendingTask.cancel();
      this.pendingTask = null;
    }
  }
  
  /**
   * ScheduleTask calls this only after it confirms it is still the pending task.
   */
  final void runAction()
  {
    this.action.run();
  }
  
  public void schedule(long paramLong)
  {
    cancelPending();
    this.pendingTask = new ScheduleTask(this);
    this.timer.schedule(this.pendingTask, paramLong);
  }
}
