/*
 * Runs the login callback's onSyncFinished on the UI handler, once onOnOff has pushed the synced
 * data to cacheHolder.
 */
package cn.meldetro.ctrl.weibo;

class SyncFinishedRunnable
  implements Runnable
{
  final WeiboAuthManager owner;
  final LoginCallback callback;
  
  SyncFinishedRunnable(WeiboAuthManager paramWeiboAuthManager, LoginCallback paramLoginCallback)
  {
    this.owner = paramWeiboAuthManager;
    this.callback = paramLoginCallback;
  }
  
  @Override
  public void run()
  {
    this.callback.onSyncFinished();
  }
}
