/*
 * Shows the latest Weibo post of the card's contact in a panel on the card detail screen. When the
 * Weibo auth state is BINDED, refresh finds the contact's single bound pair and starts two
 * asynchronous loads whose callbacks, WeiboTagsCallback and WeiboShowsCallback, come back through
 * showWeibo and the listener field. currentWid is shared with those callbacks: refresh sets it to
 * the pair's wid or to 0, and the callbacks ignore results while it is 0. As a StackElement,
 * acquire re-runs refresh and release clears the picture; tapping the panel opens the contact's
 * Weibo profile.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.weibosearch.WeiboActions;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.weibo.DateUtils;
import cn.meldetro.ctrl.weibo.WeiboRequester;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboShows;

import java.util.ArrayList;

public class CardWeiboController implements View.OnClickListener, Refreshable, StackElement {

	private LinearLayout moreLayout;
	private TextView contentView;
	private ImageView pictureView;
	private TextView dateView;
	private TextView sourceView;
	private Button allButton;

	/**
	 * Receives tags and shows results; may be null, and the callbacks check it before use.
	 */
	LabelSectionController listener;
	/**
	 * Wid of the pair now shown, or 0; read by the load callbacks and by onClick.
	 */
	long currentWid;
	private String currentIdstr;
	private ActivityCardDetail activity;
	private RelativeLayout bgLayout;

	public CardWeiboController(ActivityCardDetail owner) {
		activity = owner;
		owner.addStackElement(this);
		bgLayout = (RelativeLayout) activity
				.findViewById(R.id.carddetail_weibo_bg_rl);
		moreLayout = (LinearLayout) bgLayout
				.findViewById(R.id.carddetail_weibo_gbbutton_ll);
		contentView = (TextView) bgLayout
				.findViewById(R.id.carddetail_weibo_content_tv);
		pictureView = (ImageView) bgLayout
				.findViewById(R.id.carddetail_weibo_picture_iv);
		dateView = (TextView) bgLayout
				.findViewById(R.id.carddetail_weibo_date_tv);
		sourceView = (TextView) bgLayout
				.findViewById(R.id.carddetail_weibo_provenance_tv);
		allButton = (Button) bgLayout
				.findViewById(R.id.carddetail_weibo_all_btn);
		moreLayout.setOnClickListener(this);
		activity.mcApp.avatarStyle.applyTo(bgLayout);
		// Hidden until a shows result arrives; refresh below may start the loads.
		bgLayout.setVisibility(View.GONE);
		refresh();
	}

	/**
	 * Both requests carry the same pair so each callback can pass it on with its result.
	 */
	private void loadWeibo(SocialContact weiboItem) {
		activity.mcApp.photoService.loadTags(weiboItem.wid,
				new WeiboTagsCallback(this, weiboItem));
		activity.mcApp.photoService.loadShows(weiboItem.wid,
				new WeiboShowsCallback(this, weiboItem));
	}

	/**
	 * Saves the result through applyAndSave first, then shows the panel only when
	 * prefsHolder.user_id parses to a positive number; otherwise the data is stored but the panel
	 * is left as it was.
	 */
	final void showWeibo(SocialContact weiboItem, ModWeiboShows result) {
		activity.mcApp.photoService.getUserManager().applyAndSave(weiboItem, result);
		if (NumberParser.parseLong(activity.mcApp.prefsHolder.user_id) > 0L) {
			bgLayout.setVisibility(View.VISIBLE);
			contentView.setText(result.status.text);
			dateView.setText(DateUtils.formatDate(result.status.created_at));
			currentIdstr = result.status.idstr;
			ImageHelper.displayImage(pictureView,
					result.status.thumbnail_pic, null, 0, 0.0F, 0.0F, 0.0F,
					false, null);
		}
	}

	@Override
	public void refresh() {
		// wid stays 0 unless every check passes, which hides the panel and clears currentWid so
		// late callbacks are dropped.
		long wid = 0;
		UserListWrapper wrapper = activity.getDetailPresenter();
		// Without a loaded user nothing changes, including currentWid.
		if (wrapper != null && wrapper.user != null) {
			WeiboRequester requester = activity.mcApp.photoService;
			if (requester.getAuthManager().getBindState() == BindState.BINDED) {
				ArrayList<SocialContact> list = requester.getUserManager().getPairs(
						wrapper.user.udatauuid);
				if (list != null && list.size() == 1) {
					SocialContact weiboItem = list.get(0);
					if (weiboItem != null && weiboItem.flg == 1) {
						// currentWid is set before loadWeibo so callbacks that return quickly
						// already see a positive wid.
						wid = currentWid = weiboItem.wid;
						loadWeibo(weiboItem);
					}
				}
			}
			if (wid == 0) {
				bgLayout.setVisibility(View.GONE);
			}
			currentWid = wid;
		}
	}

	public void setListener(LabelSectionController l) {
		listener = l;
	}

	@Override
	public void acquire() {
		refresh();
	}

	/**
	 * Clears the picture when this element leaves the stack; acquire reloads everything through
	 * refresh.
	 */
	@Override
	public void release() {
		ImageViewLoader.clearImage(pictureView);
	}

	@Override
	public void reset() {
	}

	/**
	 * Does nothing until a user is loaded; currentWid may still be 0 here when no bound pair was
	 * found.
	 */
	@Override
	public void onClick(View v) {
		UserListWrapper wrapper = activity.getDetailPresenter();
		if (wrapper != null && wrapper.user != null) {
			AnalyticsTracker.trackEvent(activity.mcApp,
					643, 0L, null, null);
			WeiboActions.openWeiboProfile(activity, currentWid,
					wrapper.user.udatauuid);
		}
	}
}
