/*
 * Each frame sets the label's text color from the animator's Integer value, logs it and
 * invalidates the label so it is redrawn with the new color; other value types fail the cast.
 */
package cn.meldetro.app.carddetail;

import com.nineoldandroids.animation.ValueAnimator;

import cn.meldetro.module.log.Logger;

class RelationLabelColorListener implements ValueAnimator.AnimatorUpdateListener {

    RelationLabelColorListener(RelationLabelView v) {
        label = v;
    }

    final RelationLabelView label;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = ((Integer) animation.getAnimatedValue()).intValue();
        label.setTextColorValue(color);
        Logger.log("relation label color onAnimationUpdate");
        label.invalidate();
    }
}
