/*
 * On each animation frame, passes the animator's current Float value to the bubble's setNumber and
 * logs it; an animator producing other value types fails the cast.
 */
package cn.meldetro.app.carddetail;

import com.nineoldandroids.animation.ValueAnimator;

import cn.meldetro.module.log.Logger;

class RelationBubbleAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    RelationBubbleAlphaListener(RelationBubbleView v) {
        bubble = v;
    }

    final RelationBubbleView bubble;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        bubble.setNumber(alpha);
        Logger.log("relation number onAnimationUpdate");
    }
}
