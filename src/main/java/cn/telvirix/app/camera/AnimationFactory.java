/*
 * Static builders for view animations: a horizontal slide measured in multiples of the view's own
 * width, and a set of three alpha animations.
 */
package cn.telvirix.app.camera;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationFactory
{
	/**
	 * from and to are fractions of the view's own width, so 0 to -1 moves it left by one full
	 * width while the vertical offset stays 0; time is in milliseconds.
	 */
	public static Animation createSlideAnimation(float from, float to, int time)
	{
		TranslateAnimation anim = new TranslateAnimation(
			TranslateAnimation.RELATIVE_TO_SELF, from,
			TranslateAnimation.RELATIVE_TO_SELF, to,
			TranslateAnimation.RELATIVE_TO_SELF, 0f,
			TranslateAnimation.RELATIVE_TO_SELF, 0f
		);
		anim.setDuration(time);

		return anim;
	}

	public static Animation createFadeSet()
	{
		// Passing true makes the three children share the set's interpolator instead of using
		// their own.
		AnimationSet set = new AnimationSet(true);

		AlphaAnimation fadeIn = new AlphaAnimation(1f, 0.01f);
		AlphaAnimation keep = new AlphaAnimation(1f, 100f);
		AlphaAnimation fadeOut = new AlphaAnimation(1f, 0.01f);

		fadeIn.setDuration(0);
		keep.setDuration(100);
		fadeOut.setDuration(200);

		fadeIn.setStartOffset(0);
		fadeIn.setStartOffset(1);
		fadeIn.setStartOffset(250);

		set.addAnimation(fadeIn);
		set.addAnimation(keep);
		set.addAnimation(fadeOut);

		return set;
	}
}
