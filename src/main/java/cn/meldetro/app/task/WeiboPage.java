/*
 * Builds the Weibo page of the task screen: when the account is bound it shows an estimated post
 * total and a card cycling through selected contacts' posts and avatars, otherwise a login button.
 * updateBindState picks the mode and, when bound, starts the count animation and the first load
 * with showAnimation true. From there WeiboLoadCallback, WeiboShowTask, WeiboRefresher and
 * WeiboFadeListener loop: load into avatarBitmap and status, fade in on the UI thread, prefetch
 * the next entry as each fade starts, restart the fade when it ends.
 */
package cn.meldetro.app.task;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.ctrl.task.WeiboAvatarLoader;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.weibo2.SocialContact;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import gao.weibo.models.ModWeiboStatus;
import pager.widget.HPageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeiboPage implements View.OnClickListener, StackElement {
	ContactSummary contact;
	ModWeiboStatus status;
	/**
	 * Last avatar delivered by the loader; WeiboRefresher shows it and recycleImages recycles it.
	 */
	Bitmap avatarBitmap;
	private int totalWeibo;

	SocialContact currentEntry;
	private ArrayList entries = new ArrayList();
	int entryCount;
	/**
	 * Index of the next entry to load; WeiboLoadCallback advances it and wraps it back to 0.
	 */
	int entryIndex = 0;
	private ActivityTaskTime activity;
	private WeiboAvatarLoader imageLoader;
	
	private View rootView;
	ImageView avatarView;
	TextView nameView;
	TextView publicView;
	TextView contentView;
	ValueTextView valueView;
	private LinearLayout valueLayout;

	private LinearLayout loginLayout;
	private Button loginButton;
	RelativeLayout weiboLayout;

	AlphaAnimation fadeAnimation;

	public WeiboPage(ActivityTaskTime activity, HPageView pageView) {
		this.activity = activity;
		this.rootView = activity.getLayoutInflater().inflate(R.layout.task_time_weibo_page, null);
		
		this.weiboLayout = (RelativeLayout) rootView.findViewById(R.id.task_time_weibo_rl);
		this.valueLayout = (LinearLayout) rootView.findViewById(R.id.task_time_weibo_page_value_ll);

		this.loginLayout = (LinearLayout) this.rootView.findViewById(R.id.task_time_weibo_page_login_ll);
		this.loginButton = (Button) this.rootView.findViewById(R.id.task_time_weibo_page_login_btn);
		avatarView = (ImageView) rootView.findViewById(R.id.task_time_weibo_avatar_iv);
		nameView = (TextView) rootView.findViewById(R.id.task_time_weibo_name_tv);
		this.publicView = (TextView) rootView.findViewById(R.id.task_time_weibo_public_tv);
		this.contentView = (TextView) rootView.findViewById(R.id.task_time_weibo_content_tv);
		this.valueView = (ValueTextView) rootView
				.findViewById(R.id.task_time_weibo_page_value);

		// Scales 20 px of side padding from a 720-pixel-wide layout with integer math: width 1080
		// gives 30, width 480 gives 13.
		int pading = 20 * activity.mcApp.sessionHolder.m_mobile_width / 720;
		rootView.setPadding(pading, 0, pading, 0);

		updateBindState();

		pageView.addView(rootView);
	}

	/**
	 * Does nothing when the index is past the list or the entry is null, which ends the cycle.
	 * imageLoader is only created in the bound branch of updateBindState, so that must have run
	 * first.
	 */
	final void loadEntry(boolean showAnimation) {
		if (this.entryIndex < this.entryCount) {
			this.currentEntry = ((SocialContact) this.entries.get(this.entryIndex));
			if (this.currentEntry != null) {
				// The contact is resolved when the load is requested and read later by
				// WeiboRefresher for the name.
				this.contact = activity.mcApp.startupHolder.findByUuid(this.currentEntry.udatauuid);
				this.imageLoader.loadAvatar(this.currentEntry.wid,
						new WeiboLoadCallback(this, showAnimation));
			}
		}
	}

	/**
	 * Any bind state other than the two checked leaves the views as they are.
	 */
	final void updateBindState() {
		BindState bindState = this.activity.mcApp.photoService.getAuthManager().getBindState();
		if (bindState == BindState.BINDED) {
			this.weiboLayout.setVisibility(View.VISIBLE);
			this.valueLayout.setVisibility(View.VISIBLE);

			this.loginLayout.setVisibility(View.GONE);

			this.entries = this.activity.mcApp.photoService.getUserManager().getSelectedPairs();
			this.entryCount = this.entries.size();
			// the total is estimated from the whole days elapsed since 2014-01-20
			Date date = new GregorianCalendar(2014, 0, 20, 0, 0, 0).getTime();
			double l = (this.activity.mcApp.fileHolder.elapsedSeconds() * 1000L - date
					.getTime())
					/ 86400000L;
			Logger.log("task weibo total day=" + l);
			// Example: 3 entries and 1000 elapsed days give 3 × (2.13 + 1000^0.3 ≈ 7.94) ≈ 30.2,
			// truncated to 30. With no entries the total is 0, so neither the animation nor
			// loading starts.
			this.totalWeibo = (int) (this.entryCount * (2.13D + Math.pow(l, 0.3D)));
			Logger.log("task weibo total weibo_total=" + this.totalWeibo);
			if (this.totalWeibo > 0) {
				Logger.log("task weibo size=" + entries.size());
				animateTotalCount();

				imageLoader = new WeiboAvatarLoader(activity.mcApp, 160, 160);
				loadEntry(true);
				return;
			}
		}else if(bindState == BindState.UNBIND){
			this.weiboLayout.setVisibility(View.GONE);
			this.valueLayout.setVisibility(View.GONE);

			this.loginLayout.setVisibility(View.VISIBLE);
			this.loginButton.setOnClickListener(this);
			return;
		}
	}

	@Override
	public void onClick(View paramView) {
		// The login result arrives in WeiboBindListener, which calls updateBindState again.
		this.activity.mcApp.photoService.getAuthManager().login(this.activity, new WeiboBindListener(this));
	}

	final void startFadeAnimation() {
		Logger.log("task weibo position=" + this.entryIndex);
		this.fadeAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(
				this.activity, R.anim.task_weibo_fade_in_out);
		this.fadeAnimation.setAnimationListener(new WeiboFadeListener(this));
		// Only the animation and its listener are prepared here; the views are filled and the
		// animation attached on the UI thread, since this also runs from WeiboShowTask's
		// background thread.
		this.activity.runOnUiThread(new WeiboRefresher(this));
	}

	@Override
	public void acquire() {
	}

	@Override
	public void release() {
	}

	@Override
	public void reset() {
		recycleImages();
	}

	private void recycleImages() {
		// Stops the card's fade, recycles the last avatar and detaches the image view from it.
		this.weiboLayout.clearAnimation();
		if (this.avatarBitmap != null) {
			this.avatarBitmap.recycle();
		}
		this.avatarView.setImageBitmap(null);
		System.gc();
		Logger.log("task time recycle weibo");
	}

	public void animateTotalCount() {
		DecimalFormat format = new DecimalFormat(",###");

		Typeface typeface = Typeface.createFromAsset(
				this.activity.getAssets(),
				"fonts/Futura Condensed Medium.ttf");
		// Animates the view's "value" property from 0 to totalWeibo over 500 ms; the update
		// listener rewrites the text each frame as an ungrouped number, replacing the grouped text
		// set below.
		ValueAnimator localValueAnimator = ObjectAnimator.ofInt(
				this.valueView, "value", new int[] { 0, this.totalWeibo });
		localValueAnimator.setDuration(500L);
		localValueAnimator.setEvaluator(new IntEvaluator());
		localValueAnimator.addUpdateListener(new WeiboCountUpdateListener(this));

		this.valueView.setText(format.format(this.totalWeibo));
		this.valueView.setTypeface(typeface);
		localValueAnimator.start();
	}
}
