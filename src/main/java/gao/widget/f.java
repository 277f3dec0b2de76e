package gao.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Drives a loaded animation by hand: a(double) shows it on the attached view at that fraction
 * (0..1), by its alpha.
 */
public class f {
    private View view;
    private Animation animation;

    public void a(View target) {
        view = target;
    }

    public void a(Context context, int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setStartTime(0);
    }

    public void a(double progress) {
        if (view == null || animation == null)
            return;
        Transformation t = new Transformation();
        animation.getTransformation((long) (progress * animation.getDuration()), t);
        view.setAlpha(t.getAlpha());
    }
}
