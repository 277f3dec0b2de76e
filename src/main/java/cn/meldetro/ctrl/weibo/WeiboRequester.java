/*
 * Entry point for Weibo features: creates one WeiboSession and shares it with the auth manager and
 * WeiboShowsAssistant, so token and caches are common to all. Requests made here wrap the caller's
 * listener so results arrive on the UI handler: a ResultListener goes through UiResultListener
 * inside a ResultCallback, and a CacheResultListener through CacheResultDispatcher.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;

import gao.weibo.models.ModWeiboFriends;
import gao.weibo.models.ModWeiboSearchAtUsers;
import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.Oauth2AccessToken;
import gao.weibo.sdk.api.FriendshipsAPI;

import java.util.ArrayList;

public class WeiboRequester
{
  private MCApplication app;
  private WeiboAuthManager authManager;
  private WeiboShowsAssistant userManager;
  private WeiboSession session;
  
  public WeiboRequester(MCApplication paramMCApplication)
  {
    this.app = paramMCApplication;
    this.session = new WeiboSession(paramMCApplication);
    this.authManager = new WeiboAuthManager(paramMCApplication, this.session);
    this.userManager = new WeiboShowsAssistant(paramMCApplication, this.session);
  }
  
  private ResultCallback createCallback(Class<?> paramClass, ResultListener paramResultListener)
  {
    // ResultCallback does the parsing before UiResultListener posts the outcome to the UI handler.
    return new ResultCallback(paramClass, new UiResultListener(this.app, paramResultListener));
  }
  
  private CacheResultListener wrapCallback(CacheResultListener paramCacheResultListener)
  {
    // All three status codes, including the early code 0, are posted to the UI handler.
    return new CacheResultDispatcher(this.app, paramCacheResultListener);
  }
  
  public WeiboAuthManager getAuthManager()
  {
    return this.authManager;
  }
  
  public ArrayList<ModWeiboShows> filterFriends(ModWeiboFriends paramModWeiboFriends)
  {
    ArrayList localArrayList;
    // A null list, null users or an empty array yields an empty list, never null.
    if ((paramModWeiboFriends != null) && (paramModWeiboFriends.users != null) && (paramModWeiboFriends.users.length > 0))
    {
      localArrayList = new ArrayList(paramModWeiboFriends.users.length);
      ModWeiboShows[] arrayOfModWeiboShows = paramModWeiboFriends.users;
      int i = arrayOfModWeiboShows.length;
      for (int j = 0; j < i; j++)
      {
        ModWeiboShows localModWeiboShows = arrayOfModWeiboShows[j];
        // Keeps users with at most 50000 followers whose verified_type is outside 1 to 6. A user
        // with 50000 followers and type 0 stays; one with 50001 followers or type 3 drops out;
        // type 7 stays.
        if ((localModWeiboShows.followers_count.intValue() <= 50000) && ((localModWeiboShows.verified_type.intValue() < 1) || (localModWeiboShows.verified_type.intValue() > 6))) {
          localArrayList.add(localModWeiboShows);
        }
      }
    }
    else
    {
      localArrayList = new ArrayList();
    }
    return localArrayList;
  }
  
  public void loadFriends(int paramInt, ResultListener paramResultListener)
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    // Lists friends of the token's own Weibo id; the caller's int goes to the API call unchanged.
    new FriendshipsAPI(localOauth2AccessToken).friends(localOauth2AccessToken.getWid(), 20, paramInt, false, createCallback(ModWeiboFriends.class, paramResultListener));
  }
  
  public WeiboShowsAssistant getUserManager()
  {
    return this.userManager;
  }
  
  public void loadShows(long paramLong, CacheResultListener paramCacheResultListener)
  {
    this.session.loadShows(paramLong, wrapCallback(paramCacheResultListener));
  }
  
  public void loadTags(long paramLong, CacheResultListener paramCacheResultListener)
  {
    this.session.loadTags(paramLong, wrapCallback(paramCacheResultListener));
  }
  
  public void searchAtUsers(String paramString, ResultListener paramResultListener)
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    // Results are decoded as an array of WeiboShowAtUser and delivered on the UI handler.
    new AtUserList(localOauth2AccessToken, this.session, paramString, createCallback(ModWeiboSearchAtUsers.WeiboShowAtUser[].class, paramResultListener));
  }
}
