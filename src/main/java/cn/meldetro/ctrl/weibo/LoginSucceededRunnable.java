/*
 * Runs the login callback's onSuccess on the UI handler after WeiboAuthManager.onComplete has
 * saved the new token and binding.
 */
package cn.meldetro.ctrl.weibo;

class LoginSucceededRunnable
  implements Runnable
{
  final WeiboAuthManager owner;
  final LoginCallback callback;
  
  LoginSucceededRunnable(WeiboAuthManager paramWeiboAuthManager, LoginCallback paramLoginCallback)
  {
    this.owner = paramWeiboAuthManager;
    this.callback = paramLoginCallback;
  }
  
  @Override
  public void run()
  {
    this.callback.onSuccess();
  }
}
