/*
 * Builds the avatar page of the service-time screen: a disabled twelve-cell grid that cycles
 * through avatar images from CardLinkCollector, plus a counter that animates up to the number of
 * links. Images fade in cell by cell. FadeAnimationListener advances position and rotation when
 * each fade-in starts and calls showNextAvatar when it ends, so the cycle keeps driving itself
 * once begun. Cells still holding an earlier image are given a fade-out with FadeOutListener
 * instead. The listeners share this object's package-private fields directly.
 */
package cn.meldetro.app.task;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.meldetro.ctrl.image.ImageLoader;
import cn.meldetro.ctrl.task.CardLinkCollector;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import pager.widget.HPageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class AvatarPage implements StackElement {

	ImageLoader imageLoader;

	private View pageView;
	private GridView gridView;
	ValueTextView valueText;

	String[] avatarUrls;
	int urlCount;
	/**
	 * Twelve square ImageViews, one per grid cell, handed to AvatarGridAdapter and emptied by
	 * recycleAvatars.
	 */
	ArrayList avatarSlots = new ArrayList();
	int slotCount;
	/**
	 * position indexes avatarUrls and rotation counts completed passes over the list, so urlCount
	 * * rotation + position is the number of placements so far.
	 */
	int position = 0;
	/**
	 * The grid cell the next image lands in, taken from the placement count modulo slotCount.
	 */
	int slotIndex = 0;
	int rotation = 0;
	private int slotSize;

	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;

	ActivityTaskTime activity;

	public AvatarPage(ActivityTaskTime a, HPageView pageView_1) {
		activity = a;
		pageView = a.getLayoutInflater().inflate(R.layout.task_time_avatar_page, null);
		gridView = (GridView) pageView.findViewById(R.id.task_time_avatar_list_gv);
		valueText = (ValueTextView) pageView.findViewById(R.id.task_time_service_page_value);
		gridView.setBackgroundColor(Color.BLACK);

		// Padding and cell size scale 17 and 194 pixels from a 720-wide design, e.g. 291-pixel
		// cells on a 1080-wide screen.
		int p1 = a.mcApp.sessionHolder.m_mobile_width * 17 / 720;
		slotSize = a.mcApp.sessionHolder.m_mobile_width * 194 / 720;
		pageView.setPadding(p1, 0, p1, 0);

		gridView.setEnabled(false);
		initAvatars();

		pageView_1.addView(pageView);
	}

	private void initAvatars() {
		slotCount = 12;
		imageLoader = new ImageLoader(activity.mcApp, slotSize, slotSize);

		avatarUrls = CardLinkCollector.collectCardLinks(activity.mcApp);
		urlCount = avatarUrls.length;
		// Only the first image is requested here. FadeAnimationListener requests later ones ahead
		// of time as each fade-in starts.
		if (urlCount > 0) {
			imageLoader.load(avatarUrls[0]);
		}
		animateCount();
		Logger.log("task url total=" + urlCount);
		for (int i = 0; i < slotCount; i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(slotSize, slotSize));
			avatarSlots.add(i, imageView);
		}
		gridView.setAdapter(new AvatarGridAdapter(this));

		// 线程启动，获取头像
		AvatarLoadingTask add = new AvatarLoadingTask(this);
		new Thread(add).start();
	}

	private Bitmap currentBitmap;
	ImageView currentImage;

	final void showNextAvatar() {
		if (urlCount > 0) {
			fadeInAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.task_avatar_fade_in);
			fadeOutAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, R.anim.task_avatar_fade_out);
			fadeInAnimation.setAnimationListener(new FadeAnimationListener(this));
			fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
			// Example with 5 urls: in rotation 0, positions 0 to 4 fill cells 0 to 4; in rotation
			// 1, position 0 gives cell 5.
			slotIndex = (position + urlCount * rotation) % slotCount;
			Logger.log("task avatar position=" + position + ";number=" + slotIndex + ";rotate=" + rotation);
			// With at least twelve urls, the first twelve placements fill empty cells directly.
			// From the thirteenth on, the cell about to be reused gets the fade-out instead.
			if (urlCount >= slotCount) {
				if ((urlCount * rotation + position) / slotCount > 0) {
					Logger.log("task avatar position=" + position + ";number=" + slotIndex);
					currentImage = (ImageView) avatarSlots.get(slotIndex);
					currentImage.setAnimation(fadeOutAnimation);
				} else {
					showAvatarAtSlot();
				}
			} else {
				// With fewer urls than cells, only the first pass fills cells directly. Later
				// passes fade out the cell that held the same position one pass earlier; e.g. with
				// 5 urls, rotation 1 position 0 fades out cell 0.
				if (rotation > 0) {
					int outNum = (position + urlCount * (rotation - 1)) % slotCount;
					Logger.log("task avatar out index=" + outNum);
					currentImage = (ImageView) avatarSlots.get((position + urlCount * rotation - urlCount)
							% slotCount);
					currentImage.setAnimation(fadeOutAnimation);
				} else {
					showAvatarAtSlot();
				}
			}
		}
	}

	final void showAvatarAtSlot() {
		// slotIndex代表当前第几个格子里面的图型，如果小于格子总数，则pos跟它相等
		currentImage = (ImageView) avatarSlots.get(slotIndex);
		// The bitmap must have been requested from imageLoader beforehand. currentBitmap keeps the
		// last one so that reset can recycle it.
		currentBitmap = imageLoader.getBitmap(avatarUrls[position]);
		currentImage.setImageBitmap(currentBitmap);
		currentImage.setAnimation(fadeInAnimation);
	}

	private void recycleAvatars() {
		if (avatarSlots.size() > 0) {
			Iterator it = avatarSlots.iterator();
			while (it.hasNext()) {
				ImageView imageView = (ImageView) it.next();
				imageView.setImageBitmap(null);
				imageView.clearAnimation();
			}
			avatarSlots.clear();
		}
		// Cleared only now: clearing a running fade-out ends it, and its listener still uses the image.
		currentImage = null;
		if (currentBitmap != null) {
			currentBitmap.recycle();
		}
		System.gc();

		Logger.log("task time recycle avatar");
	}

	@Override
	public void release() {
	}

	@Override
	public void acquire() {
	}

	@Override
	public void reset() {
		// Of the three lifecycle hooks here, only reset has an effect; release and acquire do
		// nothing.
		recycleAvatars();
	}

	public void animateCount() {
		// The starting text uses grouping, e.g. 1234 shows as 1,234. As the count runs from 0 to
		// urlCount in 500 ms, the update listener writes plain digits.
		DecimalFormat df = new DecimalFormat(",###");
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Futura Condensed Medium.ttf");
		ValueAnimator mIntTextAnimator = ObjectAnimator.ofInt(valueText, "value", 0, urlCount);
		mIntTextAnimator.setDuration(500);
		mIntTextAnimator.setEvaluator(new IntEvaluator());
		mIntTextAnimator.addUpdateListener(new CountUpdateListener(this));
		valueText.setText(df.format(urlCount));
		valueText.setTypeface(font);
		mIntTextAnimator.start();
	}
}
