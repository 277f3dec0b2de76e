/*
 * Each frame writes the animator's Integer value into the label's left margin through its shared
 * layoutParams field and re-applies it; the margin is skipped when there are no layout params, but
 * invalidate runs on every frame.
 */
package cn.meldetro.app.carddetail;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class RelationLabelMarginListener implements ValueAnimator.AnimatorUpdateListener {

    RelationLabelMarginListener(RelationLabelView v) {
        label = v;
    }

    final RelationLabelView label;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        label.layoutParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        if (label.layoutParams != null) {
            int margin = ((Integer) animation.getAnimatedValue()).intValue();
            label.layoutParams.leftMargin = margin;
            label.setLayoutParams(label.layoutParams);
        }
        label.invalidate();
    }
}
