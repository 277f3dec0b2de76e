package cn.meldetro.app.weibosearch;

import android.text.TextUtils;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

/**
 * Menu entry that unpairs the shown Weibo id from the card; hidden when no card id was passed.
 */
class UnpairMenuItem implements MenuEntry {

	final ActivityWeiboDetail detail;

	UnpairMenuItem(ActivityWeiboDetail detail) {
		this.detail = detail;
	}

	@Override
	public void execute() {
		// The finish runnable is what the unpair result runs after a successful result, closing
		// the screen.
		WeiboActions.unpairWeibo(detail, detail.cid, detail.weiboId, new FinishActivityRunnable(
				this));
	}

	@Override
	public int getTitleRes() {
		return R.string.unpair_weibo;
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public boolean isVisible() {
		return !TextUtils.isEmpty(detail.cid);
	}
}
