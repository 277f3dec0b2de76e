/*
 * Each frame writes the animator's Integer value into the bubble's left margin, keeping the layout
 * params in the bubble's shared layoutParams field and re-applying them with setLayoutParams;
 * frames are skipped while the bubble has no layout params.
 */
package cn.meldetro.app.carddetail;

import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;

class RelationBubbleMarginListener implements ValueAnimator.AnimatorUpdateListener {

    final RelationBubbleView rl;

    RelationBubbleMarginListener(RelationBubbleView v) {
        rl = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rl.layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        if (rl.layoutParams != null) {
            int margin = ((Integer) animation.getAnimatedValue()).intValue();
            rl.layoutParams.leftMargin = margin;
            rl.setLayoutParams(rl.layoutParams);
        }
    }
}
