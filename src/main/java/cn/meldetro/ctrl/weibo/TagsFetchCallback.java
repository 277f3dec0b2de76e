/*
 * Completes a tag fetch started by WeiboSession.loadTags. A good tag array is wrapped, stamped,
 * saved under the requested user id and reported as code 2. A failure reports the earlier cached
 * set as code 1.
 */
package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboTags;
import gao.weibo.models.ModWeiboTags.Tag;

class TagsFetchCallback
  extends WeiboCallback
{
  final CacheResultListener listener;
  final ModWeiboTags cachedTags;
  /**
   * User id the tags were requested for; the response array does not carry it.
   */
  final long id;
  final WeiboSession owner;
  
  TagsFetchCallback(WeiboSession paramWeiboSession, Class<?> paramClass, long paramLong, CacheResultListener paramCacheResultListener, ModWeiboTags paramModWeiboTags)
  {
    super(paramClass);
    this.owner = paramWeiboSession;
    this.id = paramLong;
    this.listener = paramCacheResultListener;
    this.cachedTags = paramModWeiboTags;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException)
  {
    onTagsLoaded((ModWeiboTags.Tag[])paramObject, paramException);
  }
  
  public void onTagsLoaded(ModWeiboTags.Tag[] paramArrayOfTag, Exception paramException)
  {
    if ((paramArrayOfTag != null) && (paramException == null))
    {
      ModWeiboTags localModWeiboTags = new ModWeiboTags();
      // Without this id, TagsCache would key the set as 0 and store it under tags/0.
      localModWeiboTags.id = this.id;
      localModWeiboTags.time = this.owner.app.fileHolder.elapsedSeconds();
      localModWeiboTags.tags = paramArrayOfTag;
      this.owner.tagsCache.save(localModWeiboTags);
      this.listener.onResult(localModWeiboTags, null, 2);
      return;
    }
    this.listener.onResult(this.cachedTags, paramException, 1);
  }
}
