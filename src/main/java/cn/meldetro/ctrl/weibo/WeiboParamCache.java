/*
 * Holds the current binding, own profile and own tags in memory, and persists each one through
 * RememberParamBase.save when it is set. Files resolve under the Weibo self directory.
 */
package cn.meldetro.ctrl.weibo;

import android.content.Context;

import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.RememberParamBase;

import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;

import java.io.File;

public class WeiboParamCache
  extends RememberParamBase
{
  private BindInfo bind;
  private ModWeiboShows shows;
  private ModWeiboTags tags;
  
  public WeiboParamCache(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  protected File fileFor(Context paramContext, String paramString)
  {
    return AppPaths.getPathFile(paramContext, AppPaths.PATH_WEIBO_SELF, paramString);
  }
  
  public BindInfo getBind()
  {
    // Returns the in-memory value only; this class reads no files itself.
    return this.bind;
  }
  
  public void setBind(BindInfo paramBindInfo)
  {
    // The field is updated before save is called.
    this.bind = paramBindInfo;
    save(paramBindInfo);
  }
  
  public void setShows(ModWeiboShows paramModWeiboShows)
  {
    this.shows = paramModWeiboShows;
    save(paramModWeiboShows);
  }
  
  public void setTags(ModWeiboTags paramModWeiboTags)
  {
    this.tags = paramModWeiboTags;
    save(paramModWeiboTags);
  }
  
  public ModWeiboTags getTags()
  {
    return tags;
  }
  
  public ModWeiboShows getShows()
  {
    return shows;
  }
}
