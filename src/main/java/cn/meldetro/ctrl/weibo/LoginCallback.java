/*
 * onSuccess follows the token save; onSyncFinished follows both sync results.
 */
package cn.meldetro.ctrl.weibo;

public abstract interface LoginCallback
{
  public abstract void onSuccess();
  
  public abstract void onSyncFinished();
}
