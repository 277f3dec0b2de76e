/*
 * Animation listener that, once an animation ends, makes the dialog's message text view invisible;
 * start and repeat events are ignored.
 */
package cn.meldetro.app.welcome;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏消息文本框
 */
class HideMessageListener implements Animation.AnimationListener {

    final WaitingDialog dialog;

    HideMessageListener(WaitingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space, so the button's position does not shift.
        dialog.messageTv.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
