/*
 * Finds a remote avatar for a card that has neither a custom picture nor a stored urlpic, trying
 * WeChat ids, the bound Weibo account and QQ numbers in turn. The constructor builds the candidate
 * list and calls tryNextCandidate. WeChat and QQ candidates start an asynchronous Content-Length
 * fetch whose callbacks either call uploadAvatar or come back to tryNextCandidate, so
 * candidateIndex is the cursor shared across those calls. uploadAvatar saves the chosen avatarUrl
 * to the profile, and the search ends in notifyResult posted to the UI handler. resolveAvatar is a
 * separate static helper that picks which avatar URL to display.
 */
package cn.meldetro.app.carddetail;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.log.Logger;

import java.util.ArrayList;

public class AvatarLoader {
	MCApplication app;
	UserProfile card;
	ResultCallback callback;

	/**
	 * Ordered sources to try; candidateIndex points at the next one and only grows, so each
	 * candidate is tried at most once.
	 */
	ArrayList candidates;
	int candidateIndex;
	/**
	 * URL of the candidate being tried; uploadAvatar and the upload callback read it after the
	 * asynchronous check returns.
	 */
	String avatarUrl;

	public AvatarLoader(MCApplication application, UserProfile userProfile,
			ResultCallback callback) {
		candidates = new ArrayList();
		candidateIndex = 0;
		// The three callbacks are created once and reused for every candidate; they must exist
		// before tryNextCandidate runs below.
		uploadCallback = new AvatarUploadCallback(this);
		nameCallback = new AvatarCheckCallback(this);
		sizeCallback = new AvatarSizeCallback(this);
		boolean flag = false;
		app = application;
		card = userProfile;
		this.callback = callback;
		if (userProfile != null) {
			boolean flag1 = false;
			// A card counts as having a custom picture when pic is non-empty and link is exactly
			// "-1"; such cards, and cards that already have urlpic, get no search.
			if (!TextUtils.isEmpty(userProfile.pic)
					&& "-1".equals(userProfile.link))
				flag1 = true;
			Logger.log((new StringBuilder()).append("hasCustom=")
					.append(flag1).toString());
			if (!flag1 && TextUtils.isEmpty(userProfile.urlpic)) {
				// Empty values stay in the list and are skipped later by tryNextCandidate; the
				// Weibo entry carries no value because the account is looked up from
				// card.udatauuid.
				candidates.add(new AvatarSource(0, userProfile.weixin1));
				candidates.add(new AvatarSource(0, userProfile.weixin2));
				candidates.add(new AvatarSource(1, ""));
				candidates.add(new AvatarSource(2, userProfile.qq1));
				candidates.add(new AvatarSource(2, userProfile.qq2));
				tryNextCandidate();
				flag = true;
			}
		}
		// Reached for a null profile or when no search was started, so the caller still gets one
		// false result.
		if (!flag)
			notifyResult(false);
	}

	/**
	 * Picks the avatar to display: uploaded wins when non-empty and either qq is empty or hasPic
	 * is not "-1". For example uploaded "u", qq "q", hasPic "-1" returns "q", while hasPic "0"
	 * returns "u". If the result is still empty, the avatar of the single bound Weibo pair with
	 * flg 1 is used, and null becomes "".
	 */
	public static String resolveAvatar(MCApplication app, String udatauuid,
			String qq, String uploaded, String hasPic) {
		String str = null;
		if (!TextUtils.isEmpty(uploaded)
				&& (TextUtils.isEmpty(qq) || !"-1".equals(hasPic)))
			str = uploaded;
		if (!TextUtils.isEmpty(str))
			qq = str;
		if (TextUtils.isEmpty(qq)) {
			ArrayList arraylist = app.photoService.getUserManager()
					.getPairs(udatauuid);
			if (arraylist.size() == 1 && ((SocialContact) arraylist.get(0)).flg == 1)
				qq = ((SocialContact) arraylist.get(0)).avatar;
		}
		if (qq == null)
			qq = "";
		return qq;
	}

	/**
	 * Advances to the next candidate; flag stays true when the candidate started no asynchronous
	 * work, so the method recurses to the following one, and past the end it reports false.
	 * Example: with both WeChat ids empty and no bound Weibo account, it recurses three times
	 * before the first QQ candidate starts a fetch.
	 */
	final void tryNextCandidate() {
		boolean flag = true;
		if (candidateIndex >= candidates.size())
			notifyResult(false);
		else {
			AvatarSource avatarsource = (AvatarSource) candidates
					.get(candidateIndex++);
			switch (avatarsource.type) {

			case 0:
				if (!TextUtils.isEmpty(avatarsource.value)) {
					avatarUrl = (new StringBuilder())
							.append("http://open.weixin.qq.com/biz/headimg?wxid=")
							.append(avatarsource.value).toString();
					app.syncHolder.fetchHeader(avatarUrl, null, "Content-Length",
							nameCallback);
					flag = false;
				}
				break;

			// A bound Weibo avatar is uploaded directly, without the Content-Length check the
			// other two types use; it needs exactly one pair with flg 1 and a non-empty avatar.
			case 1:
				ArrayList arraylist = app.photoService.getUserManager()
						.getPairs(card.udatauuid);
				if (arraylist.size() == 1) {
					SocialContact weiboitem = (SocialContact) arraylist.get(0);
					if (weiboitem != null && weiboitem.flg == 1
							&& !TextUtils.isEmpty(weiboitem.avatar)) {
						avatarUrl = weiboitem.avatar;
						uploadAvatar();
						flag = false;
					}
				}
				break;

			case 2:
				if (!TextUtils.isEmpty(avatarsource.value)) {
					avatarUrl = (new StringBuilder())
							.append("http://qlogo4.store.qq.com/qzone/")
							.append(avatarsource.value).append("/")
							.append(avatarsource.value).append("/100")
							.toString();
					app.syncHolder.fetchHeader(avatarUrl, null, "Content-Length",
							sizeCallback);
					flag = false;
				}
				break;
			}
			if (flag)
				tryNextCandidate();
		}
	}

	private ResultCallback nameCallback;

	private ResultCallback sizeCallback;

	private cn.meldetro.ctrl.account.ResultCallback uploadCallback;

	/**
	 * Sends a fresh profile holding only udatauuid and urlpic, together with a filter listing
	 * those two field names; the result arrives in AvatarUploadCallback.
	 */
	final void uploadAvatar() {
		UserProfile userprofile = new UserProfile();
		userprofile.udatauuid = card.udatauuid;
		userprofile.urlpic = avatarUrl;
		ArrayList arraylist = new ArrayList();
		arraylist.add("udatauuid");
		arraylist.add("urlpic");
		ReservedFieldFilter reservedfieldfilter = new ReservedFieldFilter();
		reservedfieldfilter.addEntry(userprofile, false, arraylist);
		app.cacheHolder.updateUserData(userprofile, null, reservedfieldfilter,
				uploadCallback);
	}

	/**
	 * Posts to the UI handler so the callback runs on that handler's thread; with no callback
	 * nothing is posted.
	 */
	public void notifyResult(boolean result) {
		if (callback != null)
			app.uiHandler.post(new CallbackRunnable(this, result));
	}
}
