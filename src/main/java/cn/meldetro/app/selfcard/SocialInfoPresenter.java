package cn.meldetro.app.selfcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.meldetro.app.carddetail.Refreshable;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.weibo.WeiboAuthManager;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboShows;

/**
 * Bind row of the own card: the Weibo account bound to this user, by name when its profile has
 * arrived. As in the settings, the row shows only while the account is bound.
 */
class SocialInfoPresenter implements Refreshable {

	final ActivitySelfCard activity;
	private TextView bindText;

	SocialInfoPresenter(ActivitySelfCard activity) {
		this.activity = activity;
		bindText = (TextView) activity.findViewById(R.id.main_self_weibo_bind_tv);
	}

	@Override
	public void refresh() {
		WeiboAuthManager auth = activity.mcApp.photoService.getAuthManager();
		if (auth.getBindState() == BindState.BINDED) {
			ModWeiboShows shows = auth.getShows();
			bindText.setText(shows == null || TextUtils.isEmpty(shows.name) ? "新浪微博：已绑定" : "新浪微博：" + shows.name);
			bindText.setVisibility(View.VISIBLE);
		} else {
			bindText.setVisibility(View.GONE);
		}
	}
}
