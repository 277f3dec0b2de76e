/*
 * File cache for user profiles, with one file per profile id under the Weibo cache directory;
 * WeiboSession.loadShows reads and writes it.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import gao.weibo.models.ModWeiboShows;

import java.io.File;

class ShowsCache
  extends ObjectFileCache
{
  private MCApplication app;
  
  public ShowsCache(MCApplication paramMCApplication)
  {
    super(ModWeiboShows.class, 5);
    this.app = paramMCApplication;
  }
  
  protected Long extractId(ModWeiboShows paramModWeiboShows)
  {
    // A null profile or a null id yields key 0, so all such profiles overwrite one shared file.
    return (paramModWeiboShows != null) && (paramModWeiboShows.id != null) ? paramModWeiboShows.id : Long.valueOf(0L);
  }
  
  protected File getCacheFile(Long paramLong)
  {
    // Id 7 maps to shows/7 inside PATH_WEIBO_CACHE.
    return AppPaths.getPathFile(this.app, AppPaths.PATH_WEIBO_CACHE, "shows/" + paramLong);
  }
  
  @Override
  protected Object keyOf(Object paramObject)
  {
    return extractId((ModWeiboShows)paramObject);
  }
  
  @Override
  protected File fileOf(Object paramObject)
  {
    return getCacheFile((Long)paramObject);
  }
}
