/*
 * Drives the right-hand drawer of the main screen: it opens the drawer on request with flickering
 * stars for pending camera and change-card hints, and launches the matching activity for each of
 * three buttons. A RightDrawerListener on the drawer keeps it locked closed while idle, so swipes
 * do not open it and open is the way it is shown. Tapping camera or change-card clears that hint,
 * so its star is gone the next time open runs.
 */
package cn.meldetro.app.main;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.addcard.ActivityAddCard;
import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.task.HintPrefs;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxActivityCamera;

public class RightDrawerController implements OnClickListener {
	
	private ActivityMain activity;
	
	private RelativeLayout drawerContent;

	/**
	 * 黑色文字
	 */
	private TextView blackText;
	
	private ImageButton cameraButton;	
	private ImageButton changeCardButton;
	private ImageButton cardButton;
	
	private ImageView cameraStar;
	private ImageView changeCardStar;
	
	private View drawerParent;
	
	DrawerLayout drawer;
	
	public RightDrawerController(ActivityMain activity) 
	{
		this.activity = activity;
		
		
		drawer = (DrawerLayout) activity.findViewById(R.id.main_list_right_dl);
		drawerContent = (RelativeLayout) activity
				.findViewById(R.id.main_rightdrawer_rl);
		
		cameraButton = (ImageButton) activity
				.findViewById(R.id.main_rightdrawer_camera_ib);
		cardButton = (ImageButton) activity
				.findViewById(R.id.main_rightdrawer_card_ib);
		changeCardButton = (ImageButton)activity
				.findViewById(R.id.main_rightdrawer_changecard_ib);
		blackText = (TextView) activity
				.findViewById(R.id.main_rightdrawer_black_tv);
				
		cameraStar = (ImageView) activity
				.findViewById(R.id.main_rightdrawer_camera_star_iv);
		changeCardStar = (ImageView) activity
				.findViewById(R.id.main_rightdrawer_changecard_star_iv);
		
		
		// The camera button's container is kept so open can make the whole button area visible.
		drawerParent = (View) cameraButton.getParent();
		
		cameraButton.setOnClickListener(this);
		cardButton.setOnClickListener(this);
		changeCardButton.setOnClickListener(this);		
		drawer.setDrawerListener(new RightDrawerListener(this));
	}
	
	
	public boolean isOpen()
	{		
		// Checks only the drawer on the right edge.
		return drawer.isDrawerOpen(Gravity.RIGHT);
	}
	
	public void close()
	{
		// closeDrawers closes every drawer in this layout, not only the right one.
		drawer.closeDrawers();
	}
	
	
	public void open()
	{				
		// The button container is shown and blackText hidden before opening; stars are then set
		// from the hint flags as they are at this moment, so later flag changes only show on the
		// next open.
		drawerParent.setVisibility(View.VISIBLE);
		blackText.setVisibility(View.GONE);
		drawer.openDrawer(Gravity.RIGHT);
		
		if (HintPrefs.isHintTakePicture(activity.mcApp)) {

			cameraStar.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.red_point_flicker);
			cameraStar.setAnimation(anim);
		} else {

			if (cameraStar.getAnimation() != null) {
				cameraStar.clearAnimation();
			}

			cameraStar.setVisibility(View.INVISIBLE);
		}
		if (HintPrefs.isHintChangeCard(activity.mcApp)) {

			changeCardStar.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity,
					R.anim.red_point_flicker);
			changeCardStar.setAnimation(anim);
		} else {

			if (changeCardStar.getAnimation() != null) {
				changeCardStar.clearAnimation();
			}

			changeCardStar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.main_rightdrawer_camera_ib:
			
			// 统计拍照按钮点击
			AnalyticsTracker.trackEvent(activity.mcApp,281,0L,null,null);
			
			activity.showActivity(MkxActivityCamera.class);
			
			HintPrefs.setHintTakePicture(activity.mcApp, false);
			
			break;
		case R.id.main_rightdrawer_card_ib:
			
			// 统计新增按钮点击
			AnalyticsTracker.trackEvent(activity.mcApp,281,0L,null,null);
			
			// Adding a card leaves every hint flag as it is.
			activity.showActivity(ActivityAddCard.class);
			break;
		case R.id.main_rightdrawer_changecard_ib:
		{
			// 统计换贴按钮点击
			AnalyticsTracker.trackEvent(activity.mcApp,281,0L,null,null);
			
			activity.showActivity(ActivityChangeCard.class);
			
			HintPrefs.setHintChangeCard(activity.mcApp, false);
		}			
			break;
		default:
			return;
		}
		drawer.closeDrawers();
	}

}
