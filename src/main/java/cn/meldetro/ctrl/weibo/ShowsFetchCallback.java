/*
 * Completes a profile fetch started by WeiboSession.loadShows. A good response is time-stamped,
 * written to the file cache and reported as code 2; otherwise the earlier cached profile goes out
 * as code 1.
 */
package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboShows;

class ShowsFetchCallback
  extends WeiboCallback
{
  final CacheResultListener listener;
  final ModWeiboShows cachedShows;
  final WeiboSession owner;
  
  ShowsFetchCallback(WeiboSession paramWeiboSession, Class<?> paramClass, CacheResultListener paramCacheResultListener, ModWeiboShows paramModWeiboShows)
  {
    super(paramClass);
    this.owner = paramWeiboSession;
    this.listener = paramCacheResultListener;
    this.cachedShows = paramModWeiboShows;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException)
  {
    onShowsLoaded((ModWeiboShows)paramObject, paramException);
  }
  
  public void onShowsLoaded(ModWeiboShows paramModWeiboShows, Exception paramException)
  {
    if ((paramModWeiboShows != null) && (paramException == null))
    {
      // The stamp lets a later loadShows treat this copy as fresh for the rest of the day.
      paramModWeiboShows.time = this.owner.app.fileHolder.elapsedSeconds();
      this.owner.showsCache.save(paramModWeiboShows);
      this.listener.onResult(paramModWeiboShows, null, 2);
      return;
    }
    // The cached profile may be null or stale, and the error is null when only parsing failed.
    this.listener.onResult(this.cachedShows, paramException, 1);
  }
}
