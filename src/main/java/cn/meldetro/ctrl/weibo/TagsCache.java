/*
 * File cache for tag sets, with one file per owning user id under the Weibo cache directory;
 * WeiboSession.loadTags reads and writes it.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import gao.weibo.models.ModWeiboTags;

import java.io.File;

class TagsCache
  extends ObjectFileCache
{
  private MCApplication app;
  
  public TagsCache(MCApplication paramMCApplication)
  {
    super(ModWeiboTags.class, 5);
    this.app = paramMCApplication;
  }
  
  protected Long extractId(ModWeiboTags paramModWeiboTags)
  {
    // A null set or a null id yields key 0; TagsFetchCallback sets the id, so each user gets a
    // separate file.
    return (paramModWeiboTags != null) && (paramModWeiboTags.id != null) ? paramModWeiboTags.id : Long.valueOf(0L);
  }
  
  protected File getCacheFile(Long paramLong)
  {
    // Id 7 maps to tags/7 in PATH_WEIBO_CACHE.
    return AppPaths.getPathFile(this.app, AppPaths.PATH_WEIBO_CACHE, "tags/" + paramLong);
  }
  
  @Override
  protected Object keyOf(Object paramObject)
  {
    return extractId((ModWeiboTags)paramObject);
  }
  
  @Override
  protected File fileOf(Object paramObject)
  {
    return getCacheFile((Long)paramObject);
  }
}
