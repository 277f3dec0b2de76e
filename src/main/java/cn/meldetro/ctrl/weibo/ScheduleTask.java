package cn.meldetro.ctrl.weibo;

import java.util.TimerTask;

/**
 * Timer task that runs its owner's action only while it is still the owner's pending task.
 */
class ScheduleTask
  extends TimerTask
{
  final DelayedRunner owner;
  
  ScheduleTask(DelayedRunner paramDelayedRunner)
  {
    this.owner = paramDelayedRunner;
  }
  
  @Override
  public void run()
  {
    // Only the most recently scheduled task runs the action
    if (this == this.owner.pendingTask) {
      this.owner.runAction();
    }
  }
}
