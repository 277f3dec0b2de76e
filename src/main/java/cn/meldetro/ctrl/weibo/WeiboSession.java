/*
 * Owns the current OAuth2 token and the Weibo caches: the bind cache for the user's own data, and
 * file caches for profiles, tags and friends. loadShows and loadTags serve from the file cache
 * when the stored copy is from the same day. Otherwise they report the stale copy and fetch, and
 * the fetch callbacks save the results back. The token is read once at construction and replaced
 * through saveToken.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;

import gao.weibo.framework.AccessTokenKeeper;
import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;
import gao.weibo.models.ModWeiboTags.Tag;
import gao.weibo.models.Oauth2AccessToken;
import gao.weibo.sdk.api.TagsAPI;
import gao.weibo.sdk.api.UsersAPI;

public class WeiboSession
{
  MCApplication app;
  private WeiboParamCache bindCache;
  private FriendsCache friendsCache;
  /**
   * Package-private so ShowsFetchCallback can save fetched profiles.
   */
  ShowsCache showsCache;
  /**
   * Package-private so TagsFetchCallback can save fetched tag sets.
   */
  TagsCache tagsCache;
  private Oauth2AccessToken token;
  
  public WeiboSession(MCApplication paramMCApplication)
  {
    this.app = paramMCApplication;
    this.token = AccessTokenKeeper.readAccessToken(paramMCApplication);
    this.bindCache = new WeiboParamCache(paramMCApplication);
    this.showsCache = new ShowsCache(paramMCApplication);
    this.tagsCache = new TagsCache(paramMCApplication);
    this.friendsCache = new FriendsCache(paramMCApplication);
  }
  
  public WeiboParamCache getBindCache()
  {
    return this.bindCache;
  }
  
  public Oauth2AccessToken getToken()
  {
    return this.token;
  }
  
  /**
   * Reports the cached value with code 1 if it is from today; otherwise reports it
   * with code 0 and fetches a fresh one (code 2 on success, 1 with the error on failure).
   */
  public void loadShows(long paramLong, CacheResultListener paramCacheResultListener)
  {
    long l = this.app.fileHolder.elapsedSeconds();
    ModWeiboShows localModWeiboShows = (ModWeiboShows)this.showsCache.load(Long.valueOf(paramLong));
    // Freshness uses DateUtils days: a copy stored at 68399 with now at 68400 falls on a different
    // day, so a fetch follows even one second later.
    if ((localModWeiboShows != null) && (DateUtils.daysBetween(l, localModWeiboShows.time.longValue()) == 0L))
    {
      paramCacheResultListener.onResult(localModWeiboShows, null, 1);
      return;
    }
    // Code 0 is delivered synchronously, before any network request, and carries null when nothing
    // is cached.
    paramCacheResultListener.onResult(localModWeiboShows, null, 0);
    new UsersAPI(this.token).show(paramLong, new ShowsFetchCallback(this, ModWeiboShows.class, paramCacheResultListener, localModWeiboShows));
  }
  
  public void loadTags(long paramLong, CacheResultListener paramCacheResultListener)
  {
    long l = this.app.fileHolder.elapsedSeconds();
    ModWeiboTags localModWeiboTags = (ModWeiboTags)this.tagsCache.load(Long.valueOf(paramLong));
    if ((localModWeiboTags != null) && (DateUtils.daysBetween(l, localModWeiboTags.time.longValue()) == 0L))
    {
      paramCacheResultListener.onResult(localModWeiboTags, null, 1);
      return;
    }
    paramCacheResultListener.onResult(localModWeiboTags, null, 0);
    // Same freshness rule as loadShows; the requested id goes to the fetch callback because the
    // reply lacks it.
    new TagsAPI(this.token).tags(paramLong, 20, 1, new TagsFetchCallback(this, ModWeiboTags.Tag[].class, paramLong, paramCacheResultListener, localModWeiboTags));
  }
  
  public void saveShows(ModWeiboShows paramModWeiboShows)
  {
    if (paramModWeiboShows != null)
    {
      // Stamping here makes the saved copy count as fresh for the rest of its day.
      paramModWeiboShows.time = this.app.fileHolder.elapsedSeconds();
      this.showsCache.save(paramModWeiboShows);
    }
  }
  
  public void saveToken(Oauth2AccessToken paramOauth2AccessToken)
  {
    // The in-memory token is replaced, even with null, before the stored copy is kept or cleared.
    this.token = paramOauth2AccessToken;
    if (paramOauth2AccessToken == null) {
      AccessTokenKeeper.clear(this.app);
    } else {
      AccessTokenKeeper.keepAccessToken(this.app, paramOauth2AccessToken);
    }
  }
}
