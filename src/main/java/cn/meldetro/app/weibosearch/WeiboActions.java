/*
 * Static helpers shared by these screens: posting toasts to the UI handler, opening a Weibo
 * profile either in the installed Weibo app or in ActivityWeiboDetail, and sending pair and unpair
 * requests whose results come back through PairResultCallback and UnpairResultCallback.
 */
package cn.meldetro.app.weibosearch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.module.util.ThreadUtil;

import gao.weibo.models.ModWeiboShows;

public class WeiboActions {

	public static void showToast(MCApplication context, Object msg) {
		// A null msg is dropped, since ToastRunnable calls toString on it.
		if (null != msg) {
			ThreadUtil.runOnHandler(context.uiHandler, new ToastRunnable(context, msg));
		}
	}

	public static void openWeiboProfile(MCBaseActivity from, long weiboId, String cid) {
		// Ids that are not positive open nothing.
		if(weiboId > 0){
			// When the Weibo client is installed, its own userinfo URI scheme is used; if no
			// activity handles the intent, the exception is only logged.
			if (CommonUtil.isPackageInstalled(from, "com.sina.weibo")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				Uri content_url = Uri.parse("sinaweibo://userinfo?uid=" + weiboId);
				intent.setData(content_url);
				try{
					from.startActivity(intent);
				} catch (ActivityNotFoundException e){
					Logger.log(e);
				}
			} else {
				String url = "https://m.weibo.cn/login?backURL=http%3A%2F%2Fm.weibo.cn%2Fu%2F"
						+ weiboId;
				Intent intent = new Intent(from, ActivityWeiboDetail.class);
				intent.putExtra("URL", url);
				intent.putExtra("WID", weiboId);
				// cid is optional; without it the unpair entry of ActivityWeiboDetail stays
				// hidden, because UnpairMenuItem shows it only for a non-empty cid.
				if(cid != null){
					intent.putExtra("CID", cid);
				}
				from.startActivity(intent);
			}
		}
	}

	public static void unpairWeibo(MCBaseActivity activity,String cid, long wid, Runnable onSuccess){
		// Sent through fetchWeiboShowsById with an UnpairResultCallback; onSuccess may be null.
		activity.mcApp.photoService.getUserManager().fetchWeiboShowsById(activity, cid, wid, new UnpairResultCallback(activity,onSuccess));
	}

	public static void pairWeibo(MCBaseActivity activity, String cid, ModWeiboShows shows){
		activity.mcApp.photoService.getUserManager().saveWeiboShows(activity, cid, shows,  new PairResultCallback(activity, cid, shows));
	}
}
