package cn.meldetro.app.drawer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.maptable.ActivityMapTable;
import cn.meldetro.app.selfcard.ActivitySelfCard;
import cn.meldetro.app.selfcard.ActivitySelfCardComplete;
import cn.meldetro.app.simple.ActivitySetting;
import cn.meldetro.app.task.ActivityTaskTime;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.contact.ContactCache;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.ctrl.task.HintPrefs;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class LeftDrawer implements DrawerLayout.DrawerListener, View.OnClickListener
{
	/**
	 * The activity layout must contain the drawer, list and background views; the header is added
	 * before setAdapter so it precedes the menu rows.
	 */
	public LeftDrawer(Activity activity)
	{
		this.activity = activity;
		app = (MCApplication) activity.getApplication();
		ticker = new Ticker(this);
		drawer = (DrawerLayout) activity.findViewById(R.id.leftdrawer_dl);
		menuList = (ListView) activity.findViewById(R.id.leftdrawer_list_lv);
		bgImage = (ImageView) activity.findViewById(R.id.leftdrawer_bg_iv);

		View view = LayoutInflater.from(activity).inflate(R.layout.leftdrawer_header, null);
		menuList.addHeaderView(view);

		settingButton = (Button) view.findViewById(R.id.leftdrawer_setting_btn);
		starImage = (ImageView) view.findViewById(R.id.leftdrawer_setting_star_iv);
		itemBg = (LinearLayout) view.findViewById(R.id.leftdrawer_item_bg_ll);
		logoImage = (ImageView) view.findViewById(R.id.leftdrawer_item_logo_iv);
		bgStarImage = (ImageView) view.findViewById(R.id.leftdrawer_item_bg_star_iv);
		upText = (TextView) view.findViewById(R.id.leftdrawer_item_up_tv);
		downText = (TextView) view.findViewById(R.id.leftdrawer_item_down_tv);
		numText = (TextView) view.findViewById(R.id.leftdrawer_item_num_tv);

		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(adapter);
		drawer.setDrawerListener(this);

		settingButton.setOnClickListener(this);
		itemBg.setOnClickListener(this);

		initMenuItems();
	}

	/**
	 * INVISIBLE rather than GONE keeps the star's space so layout does not shift.
	 */
	void setFlickerVisible(View view, boolean show)
	{
		if (show)
		{
			view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.red_point_flicker));
			view.setVisibility(View.VISIBLE);
		}
		else
		{
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshStars()
	{
		setFlickerVisible(starImage, HintPrefs.isHintRegister(app));
		setFlickerVisible(bgStarImage, HintPrefs.isHintSelf(app));
	}

	/**
	 * Without a stored profile, username or account, a placeholder card is shown; otherwise the
	 * first company's title is the subtitle.
	 */
	private void refreshProfile()
	{
		ProfileDetail item = app.contactHolder.loadItem(app.prefsHolder.user_id);

		if ((item == null) || (item.user == null) ||
				TextUtils.isEmpty(app.accountHolder.username) ||
				TextUtils.isEmpty(app.accountHolder.account))
		{
			upText.setText("我的名片");
			downText.setText("立即完善，随即分享");
			numText.setText("");

			logoImage.setImageResource(R.drawable.sidebar_icon_info);
			bgImage.setImageResource(R.drawable.common_bg_red);
		}
		else
		{
			String detail = null;
			if ((item.com != null) && (item.com.length > 0) && (item.com[0] != null))
				detail = item.com[0].ctitle;

			upText.setText(item.user.name);
			downText.setText(detail);
			numText.setText("");

			ImageHelper.displayImage(logoImage, item.user.pic, null, R.drawable.sidebar_icon_info, 90.0f, 0.0f, 0.0f, true, null);
			ImageHelper.displayImage(bgImage, item.user.bkpic, null, R.drawable.common_bg_red, 256.0f, 0.0f, 0.0f, true, null);
		}
	}

	/**
	 * The map entry is listed only while membership time remains.
	 */
	private void refreshMembership()
	{
		items.clear();
		items.add(profileItem);

		if (app.membershipService.getRemainingTime() > 0)
			items.add(locationItem);

		items.add(proItem);

		long time = app.membershipService.getRemainingTime();

		if (time <= 0)
		{
			proItem.subtitle = "已到期 立即延长";
			proItem.subtitleColor = -4259840;
		}
		else if (time == Long.MAX_VALUE)
		{
			proItem.subtitle = "终身荣誉会员";
			proItem.subtitleColor = -14307098;
		}
		else
		{
			// Seconds rounded up to whole days: 86401 seconds gives 2 days, 86400 gives 1.
			long days = (time + 86400 - 1) / 86400;
			proItem.subtitle = "还剩" + days + "天到期";
			proItem.subtitleColor = -14307098;
		}

		ContactCache contactCache = app.startupHolder;
		profileItem.badgeCount = contactCache.getCount();

		adapter.notifyDataSetChanged();
	}

	private void initMenuItems()
	{
		profileItem.title = "联系人";
		profileItem.subtitle = "";
		profileItem.iconRes = R.drawable.leftdrawer_icon_people;
		profileItem.badgeCount = 0;
		profileItem.abbreviateCount = true;
		profileItem.target = ActivityMain.class;

		locationItem.title = "名片地图";
		locationItem.subtitle = "";
		locationItem.iconRes = R.drawable.leftdrawer_icon_location;
		locationItem.target = ActivityMapTable.class;

		proItem.title = "PRO服务";
		proItem.subtitle = "10天后到期";
		proItem.iconRes = R.drawable.sidebar_icon_pro;
		proItem.target = ActivityTaskTime.class;
	}

	public void openDrawer()
	{
		drawer.openDrawer(Gravity.LEFT);
	}

	@Override
	public void onDrawerStateChanged(int arg0)
	{
	}

	@Override
	public void onDrawerOpened(View arg0)
	{
	}

	/**
	 * Content loads once per opening, when the drawer passes 10% open; the count animation starts
	 * past 80%.
	 */
	@Override
	public void onDrawerSlide(View contentView, float slideOffset)
	{
		if (!loaded && slideOffset > 0.1)
		{
			loaded = true;
			refreshStars();

			refreshProfile();
			refreshMembership();
		}

		if (slideOffset > 0.8f && loaded)
		{
			ticker.start();
		}
	}

	/**
	 * Stopping the ticker resets counts to zero and releases both images; loaded is cleared so the
	 * next opening reloads.
	 */
	@Override
	public void onDrawerClosed(View arg0)
	{
		loaded = false;
		ticker.stop();
		ticker.updateBadges();

		ImageViewLoader.clearImage(logoImage);
		ImageViewLoader.clearImage(bgImage);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftdrawer_setting_btn:
				Intent i = new Intent(activity, ActivitySetting.class);
				activity.startActivity(i);
				HintPrefs.setHintRegister(app, false);
				break;
			case R.id.leftdrawer_item_bg_ll:
				if (TextUtils.isEmpty(app.accountHolder.username)
						|| TextUtils.isEmpty(app.accountHolder.account))
				{
					AnalyticsTracker.trackEvent(app, 240, 0L, null, null);
					final Intent intent = new Intent(activity, ActivitySelfCardComplete.class);
					intent.putExtra("activity", 4);
					activity.startActivity(intent);
				}
				else
				{
					AnalyticsTracker.trackEvent(app, 301, 0L, null, null);
					final Intent intent = new Intent(activity, ActivitySelfCard.class);
					activity.startActivity(intent);
				}
				HintPrefs.setHintSelf(app, false);
				break;
			default:
				break;
		}

		// The drawer closes after either header click.
		drawer.closeDrawers();
	}

	DrawerLayout drawer;
	ListView menuList;
	Activity activity;

	private MCApplication app;
	private boolean loaded;
	private Button settingButton;
	private ImageView starImage;
	private LinearLayout itemBg;
	private ImageView logoImage;
	private ImageView bgStarImage;
	private TextView upText;
	private TextView downText;
	private TextView numText;
	private ImageView bgImage;

	ArrayList items = new ArrayList();
	private DrawerAdapter adapter = new DrawerAdapter(this);
	private Ticker ticker;

	private DrawerMenuItem profileItem = new DrawerMenuItem();
	private DrawerMenuItem locationItem = new DrawerMenuItem();
	/**
	 * Rows are rebuilt from these three reused objects on each opening.
	 */
	private DrawerMenuItem proItem = new DrawerMenuItem();
}
