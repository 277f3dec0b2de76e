/*
 * Plain holder tying one view to its in and out animations; the fields are set once but remain
 * writable.
 */
package cn.telvirix.app.camera;

import android.view.View;
import android.view.animation.Animation;

class ViewAnimationPair {
    ViewAnimationPair(View view, Animation in, Animation out) {
        this.view = view;
        this.inAnimation = in;
        this.outAnimation = out;
    }

    View view;
    Animation inAnimation;
    Animation outAnimation;
}
