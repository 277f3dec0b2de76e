package gao.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Drives a loaded animation by hand: setProgress(double) shows it on the attached view at that fraction
 * (0..1), by its alpha.
 */
public class AnimationScrubber {
    private View view;
    private Animation animation;

    public void attach(View target) {
        view = target;
    }

    public void load(Context context, int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setStartTime(0);
    }

    public void setProgress(double progress) {
        if (view == null || animation == null)
            return;
        Transformation t = new Transformation();
        animation.getTransformation((long) (progress * animation.getDuration()), t);
        view.setAlpha(t.getAlpha());
    }
}
