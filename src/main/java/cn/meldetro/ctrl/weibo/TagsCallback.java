/*
 * Receives the logged-in user's tags during login sync, wraps them for the bind cache and marks
 * toggle slot 0 as done.
 */
package cn.meldetro.ctrl.weibo;

import gao.weibo.models.ModWeiboTags;
import gao.weibo.models.ModWeiboTags.Tag;

class TagsCallback
  extends WeiboCallback
{
  final WeiboAuthManager weiboManager;
  
  TagsCallback(WeiboAuthManager paramWeiboAuthManager, Class<?> paramClass)
  {
    super(paramClass);
    this.weiboManager = paramWeiboAuthManager;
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
      // The API returns a bare tag array, so it is wrapped here; id and time stay unset.
      ModWeiboTags localModWeiboTags = new ModWeiboTags();
      localModWeiboTags.tags = paramArrayOfTag;
      this.weiboManager.session.getBindCache().setTags(localModWeiboTags);
    }
    // Set even on failure, so the login sync can still finish.
    this.weiboManager.loginHandler.setState(0, true);
  }
}
