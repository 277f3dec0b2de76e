/*
 * Receives the logged-in user's profile during login sync, stores it in the bind cache and marks
 * toggle slot 1 as done.
 */
package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboShows;

class ShowsCallback
  implements CacheResultListener
{
  final WeiboAuthManager weiboManager;
  
  ShowsCallback(WeiboAuthManager paramWeiboAuthManager)
  {
    this.weiboManager = paramWeiboAuthManager;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException, int paramInt)
  {
    onShowsLoaded((ModWeiboShows)paramObject, paramException, paramInt);
  }
  
  public void onShowsLoaded(ModWeiboShows paramModWeiboShows, Exception paramException, int paramInt)
  {
    // Code 0 is the early report sent before a fetch. Skipping it means the slot is set once, on
    // the final answer, even when no profile came back.
    if (paramInt != 0)
    {
      if (paramModWeiboShows != null) {
        this.weiboManager.session.getBindCache().setShows(paramModWeiboShows);
      }
      this.weiboManager.loginHandler.setState(1, true);
    }
  }
}
