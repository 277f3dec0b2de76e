/*
 * Drives Weibo account binding for the signed-in app user. login opens the OAuth2 dialog, and
 * onComplete saves the returned token and binding. syncWeiboData then fetches tags and profile in
 * parallel, with each callback marking one of the two ToggleGroup slots. When the group reports
 * on, onOnOff hands uid, token, profile and tags to cacheHolder and fires onSyncFinished.
 * getBindState and rebindIfNeeded compare the stored binding with the current user and token, and
 * unbind empties both.
 */
package cn.meldetro.ctrl.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;
import cn.meldetro.module.util.ThreadUtil;

import gao.weibo.exception.WeiboDialogError;
import gao.weibo.exception.WeiboException;
import gao.weibo.interfaces.WeiboAuthListener;
import gao.weibo.interfaces.WeiboKeyWords;
import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;
import gao.weibo.models.ModWeiboTags.Tag;
import gao.weibo.models.Oauth2AccessToken;
import gao.weibo.sdk.api.TagsAPI;
import gao.weibo.sdk.login.UseOauth2;
import gao.weibo.sdk.login.UseSso;

public class WeiboAuthManager
  implements OnToggleListener, WeiboAuthListener, WeiboKeyWords
{
  /**
   * Set by login; onSsoFail opens the dialog only while this is non-null.
   */
  private Activity activity;
  private MCApplication app;
  private LoginCallback loginCallback;
  /**
   * Two slots: TagsCallback sets slot 0 and ShowsCallback sets slot 1.
   */
  ToggleGroup loginHandler;
  WeiboSession session;
  private UseSso ssoLogin;
  
  public WeiboAuthManager(MCApplication paramMCApplication, WeiboSession paramWeiboSession)
  {
    this.app = paramMCApplication;
    this.session = paramWeiboSession;
    this.loginHandler = new ToggleGroup(this, 2);
  }
  
  private void clearPending()
  {
    // Drops everything tied to one login attempt, so later results no longer reach the old
    // activity or callback.
    this.activity = null;
    this.loginCallback = null;
    this.ssoLogin = null;
  }
  
  // Fetches tags and profile; onOnOff fires once both have arrived
  private void syncWeiboData()
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    if (localOauth2AccessToken.isSessionValid())
    {
      // Both slots are cleared first, because each callback only sets its own slot to true.
      this.loginHandler.setAll(false);
      new TagsAPI(localOauth2AccessToken).tags(localOauth2AccessToken.getWid(), 20, 1, new TagsCallback(this, ModWeiboTags.Tag[].class));
      // ShowsCallback goes in without a UI dispatcher, so a fresh cached profile reaches it
      // synchronously, on this thread.
      this.session.loadShows(localOauth2AccessToken.getWid(), new ShowsCallback(this));
    }
  }
  
  public BindState getBindState()
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    BindInfo localBindInfo = this.session.getBindCache().getBind();
    BindState localBindState;
    // A binding counts only if both ids are set, its app uid equals the current user and its Weibo
    // uid equals the token's. For example, binding (u1, 99) with user u1 and token wid 99 gives
    // BINDED or OVERDUE, while user u2 gives UNBIND.
    if ((localBindInfo != null) && (!TextUtils.isEmpty(localBindInfo.meldetroUid)) && (localBindInfo.weiboUid != 0L) && (this.app.prefsHolder.user_id.equals(localBindInfo.meldetroUid)) && (localOauth2AccessToken.getWid() == localBindInfo.weiboUid))
    {
      // Session validity only separates BINDED from OVERDUE; an expired token keeps the binding.
      if (localOauth2AccessToken.isSessionValid()) {
        localBindState = BindState.BINDED;
      } else {
        localBindState = BindState.OVERDUE;
      }
    }
    else
    {
      localBindState = BindState.UNBIND;
    }
    return localBindState;
  }
  
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Forwards only while an SSO helper is held; clearPending sets it to null.
    if (this.ssoLogin != null) {
      this.ssoLogin.authorizeCallBack(paramInt1, paramInt2, paramIntent);
    }
  }
  
  public void login(Activity paramActivity, LoginCallback paramLoginCallback)
  {
    this.activity = paramActivity;
    this.loginCallback = paramLoginCallback;
    // Goes straight to the OAuth2 dialog by reusing the SSO failure handler.
    onSsoFail(null);
  }
  
  @Override
  public void onCancel()
  {
    // Ends the attempt before the toast; the login callback is not called.
    clearPending();
    Toast.makeText(this.app, "取消登录", 1).show();
  }
  
  @Override
  public void onComplete(Bundle paramBundle)
  {
    String str1 = paramBundle.getString("access_token");
    String str2 = paramBundle.getString("expires_in");
    String str3 = paramBundle.getString("refresh_token");
    // The uid arrives as a string in the bundle and becomes both the token's Weibo id and the
    // binding's Weibo uid.
    long l = NumberParser.parseLong(paramBundle.getString("uid"));
    Oauth2AccessToken localOauth2AccessToken = new Oauth2AccessToken(str1, str2);
    localOauth2AccessToken.setRefreshToken(str3);
    localOauth2AccessToken.setWid(l);
    // Saved before syncWeiboData, which reads the token from the session and syncs only a valid
    // one.
    this.session.saveToken(localOauth2AccessToken);
    BindInfo localBindInfo = new BindInfo();
    // Binds to the app user signed in now; getBindState later requires this same user.
    localBindInfo.meldetroUid = this.app.prefsHolder.user_id;
    localBindInfo.weiboUid = l;
    this.session.getBindCache().setBind(localBindInfo);
    syncWeiboData();
    DateUtils.showToast(this.app, "绑定成功！");
    // The callback stays held after onSuccess, so onOnOff can later fire onSyncFinished.
    if (this.loginCallback != null)
    {
      LoginCallback localLoginCallback = this.loginCallback;
      MCApplication localMCApplication = this.app;
      ThreadUtil.runOnHandler(localMCApplication.uiHandler, new LoginSucceededRunnable(this, localLoginCallback));
    }
  }
  
  @Override
  public void onError(WeiboDialogError paramWeiboDialogError)
  {
    clearPending();
    Toast.makeText(this.app, paramWeiboDialogError.toString(), 1).show();
  }
  
  @Override
  public void onOnOff(boolean paramBoolean)
  {
    // The off report is ignored.
    if (paramBoolean)
    {
      Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
      long l = localOauth2AccessToken.getWid();
      String str = localOauth2AccessToken.getToken();
      ModWeiboShows[] arrayOfModWeiboShows = new ModWeiboShows[1];
      ModWeiboShows localModWeiboShows = this.session.getBindCache().getShows();
      ModWeiboShows localModWeiboShows2 = null;
      if (localModWeiboShows != null) {
        localModWeiboShows2 = localModWeiboShows;
      }
      arrayOfModWeiboShows[0] = localModWeiboShows2;
      ModWeiboTags[] arrayOfModWeiboTags = new ModWeiboTags[1];
      ModWeiboTags localModWeiboTags = this.session.getBindCache().getTags();
      ModWeiboTags localModWeiboTags2 = null;
      if (localModWeiboTags != null) {
        localModWeiboTags2 = localModWeiboTags;
      }
      arrayOfModWeiboTags[0] = localModWeiboTags2;
      // Shows and tags go in as one-element arrays, holding null when the bind cache has none.
      this.app.cacheHolder.bind(l, str, arrayOfModWeiboShows, arrayOfModWeiboTags, null);
      if (this.loginCallback != null)
      {
        LoginCallback localLoginCallback = this.loginCallback;
        // The callback is copied first because clearPending nulls the field.
        clearPending();
        MCApplication localMCApplication = this.app;
        ThreadUtil.runOnHandler(localMCApplication.uiHandler, new SyncFinishedRunnable(this, localLoginCallback));
      }
    }
  }
  
  @Override
  public void onSsoFail(Activity paramActivity)
  {
    // Does nothing when no login is pending, such as after clearPending.
    if (this.activity != null) {
      new UseOauth2("YOUR_WEIBO_APP_KEY", "http://www.cardhub.example", null, this.activity, this).startDialog();
    }
  }
  
  @Override
  public void onWeiboException(WeiboException paramWeiboException)
  {
    clearPending();
    Toast.makeText(this.app, paramWeiboException.toString(), 1).show();
  }
  
  // Moves an existing binding over to the currently signed-in user
  public void rebindIfNeeded()
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    BindInfo localBindInfo = this.session.getBindCache().getBind();
    // Same checks as getBindState except that the app uid must differ: binding (u1, 99), current
    // user u2 and token wid 99 moves the binding to u2.
    if ((localBindInfo != null) && (!TextUtils.isEmpty(localBindInfo.meldetroUid)) && (localBindInfo.weiboUid != 0L) && (!this.app.prefsHolder.user_id.equals(localBindInfo.meldetroUid)) && (localOauth2AccessToken.getWid() == localBindInfo.weiboUid))
    {
      localBindInfo.meldetroUid = this.app.prefsHolder.user_id;
      this.session.getBindCache().setBind(localBindInfo);
      long l = localOauth2AccessToken.getWid();
      String str = localOauth2AccessToken.getToken();
      ModWeiboShows[] arrayOfModWeiboShows = new ModWeiboShows[1];
      ModWeiboShows localModWeiboShows = this.session.getBindCache().getShows();
      ModWeiboShows localModWeiboShows2 = null;
      if (localModWeiboShows != null) {
        localModWeiboShows2 = localModWeiboShows;
      }
      arrayOfModWeiboShows[0] = localModWeiboShows2;
      ModWeiboTags[] arrayOfModWeiboTags = new ModWeiboTags[1];
      ModWeiboTags localModWeiboTags = this.session.getBindCache().getTags();
      ModWeiboTags localModWeiboTags2 = null;
      if (localModWeiboTags != null) {
        localModWeiboTags2 = localModWeiboTags;
      }
      arrayOfModWeiboTags[0] = localModWeiboTags2;
      // Unlike onOnOff, this pushes the data without a fresh sync and without any callback.
      this.app.cacheHolder.bind(l, str, arrayOfModWeiboShows, arrayOfModWeiboTags, null);
    }
  }
  
  public ModWeiboShows getShows()
  {
    return this.session.getBindCache().getShows();
  }
  
  public void unbind()
  {
    Oauth2AccessToken localOauth2AccessToken = this.session.getToken();
    // Only the token string is cleared; the Weibo id survives, so cacheHolder.unbind below still
    // receives it.
    localOauth2AccessToken.setToken("");
    this.session.saveToken(localOauth2AccessToken);
    // An empty BindInfo has a blank uid and a zero Weibo uid, so getBindState now returns UNBIND.
    this.session.getBindCache().setBind(new BindInfo());
    this.session.getBindCache().setTags(new ModWeiboTags());
    this.session.getBindCache().setShows(new ModWeiboShows());
    DateUtils.showToast(this.app, "已解除绑定！");
    this.app.cacheHolder.unbind(localOauth2AccessToken.getWid(), null);
  }
}
