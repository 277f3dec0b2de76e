/*
 * On each animation frame, passes the animator's current Integer value to the bubble's
 * setBubbleColor and logs it; an animator producing other value types fails the cast.
 */
package cn.meldetro.app.carddetail;

import com.nineoldandroids.animation.ValueAnimator;

import cn.meldetro.module.log.Logger;

class RelationBubbleColorListener implements ValueAnimator.AnimatorUpdateListener {

    RelationBubbleColorListener(RelationBubbleView v) {
        bubble = v;
    }

    final RelationBubbleView bubble;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int color = ((Integer) animation.getAnimatedValue()).intValue();
        bubble.setBubbleColor(color);
        Logger.log("relation color onAnimationUpdate");
    }
}
