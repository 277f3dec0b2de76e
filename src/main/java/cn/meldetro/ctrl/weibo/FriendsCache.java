/*
 * File cache for friend lists, keyed by each list's id, with one file per id under the Weibo cache
 * directory.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.ObjectFileCache;

import gao.weibo.models.ModWeiboFriends;

import java.io.File;

class FriendsCache
  extends ObjectFileCache
{
  private MCApplication app;
  
  public FriendsCache(MCApplication paramMCApplication)
  {
    super(ModWeiboFriends.class, 5);
    this.app = paramMCApplication;
  }
  
  protected Long extractId(ModWeiboFriends paramModWeiboFriends)
  {
    // A null list or a null id maps to key 0, so all such lists share the file friends/0.
    return (paramModWeiboFriends != null) && (paramModWeiboFriends.id != null) ? paramModWeiboFriends.id : Long.valueOf(0L);
  }
  
  protected File getCacheFile(Long paramLong)
  {
    // Key 42 resolves to friends/42 inside PATH_WEIBO_CACHE.
    return AppPaths.getPathFile(this.app, AppPaths.PATH_WEIBO_CACHE, "friends/" + paramLong);
  }
  
  @Override
  protected Object keyOf(Object paramObject)
  {
    return extractId((ModWeiboFriends)paramObject);
  }
  
  @Override
  protected File fileOf(Object paramObject)
  {
    return getCacheFile((Long)paramObject);
  }
}
