/*
 * Runs a group of view animations together: addPair records each view with two animations, the
 * setters tune the run, and start launches every recorded pair at once. The reverse flag fixed at
 * construction picks which of each pair's animations plays. runCount counts how many were started
 * since the last start, and each started animation gets a FadeAnimationListener bound to this
 * sequence and its view.
 */
package cn.telvirix.app.camera;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

public class AnimationSequence {
    boolean reverse;
    int runCount;

    // 这个ArrayList保存ViewAnimationPair列表
    private ArrayList pairs = new ArrayList();
    private long duration = -1L;
    private long startOffset = -1L;
    AnimationEndListener listener = null;


    public AnimationSequence(boolean paramBoolean) {
        reverse = paramBoolean;
    }

    /**
     * Uses inAnimation when reverse is true and outAnimation otherwise. A duration below zero, as
     * by default, keeps the animation's own duration, while startOffset is applied as stored.
     */
    private void startPair(ViewAnimationPair pair) {
        Animation animation;
        if (reverse) {
            animation = pair.inAnimation;
        } else {
            animation = pair.outAnimation;
        }
        animation.setAnimationListener(new FadeAnimationListener(this, pair.view));
        if (duration >= 0) {
            animation.setDuration(duration);
        }
        animation.setStartOffset(startOffset);
        runCount++;
        pair.view.setVisibility(0);
        pair.view.startAnimation(animation);
    }

    public AnimationSequence setStartOffset(long paramLong) {
        startOffset = paramLong;
        return this;
    }

    public AnimationSequence addPair(View view, Animation inAnimation, Animation outAnimation) {
        pairs.add(new ViewAnimationPair(view, inAnimation, outAnimation));
        return this;
    }

    /**
     * Passes one Animation as both in and out, so the reverse flag makes no difference for this
     * pair.
     */
    public AnimationSequence addPair(View view, Animation animation) {
        return addPair(view, animation, animation);
    }

    public AnimationSequence setListener(AnimationEndListener l) {
        listener = l;
        return this;
    }

    /**
     * Resets runCount first so it counts only this run; pairs start in the order they were added.
     */
    public void start() {
        runCount = 0;
        for (Object pair : pairs) {
            startPair((ViewAnimationPair) pair);
        }
    }
}
