/*
 * Pager whose current page can be flung away to delete it. Each child added gets the shared
 * DeleteTouchListener, and a qualifying release calls startRemoveAnimation. Its
 * DeleteAnimationListener posts a RemoveViewRunnable to mHandler, which removes the view and calls
 * playAnimation on the page now shown.
 */
package gao.widget2;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import pager.widget.HPageView;

public class HPageDeleteView extends HPageView {
    /**
     * Removal is posted here so it runs on a later message loop pass rather than inside the
     * animation callback.
     */
    Handler mHandler;
    PageDeleteCallback mCallback;

    /**
     * Animation resource ids: 0 and 1 remove a page for negative and positive flings, and 2 and 3
     * animate the page shown afterwards.
     */
    private int[] mAnimIds = new int[4];
    private DeleteTouchListener mTouchListener;

    public HPageDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public HPageDeleteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(false);
    }

    final void startRemoveAnimation(int which, View view, boolean reverse) {
        int animId = reverse ? mAnimIds[0] :mAnimIds[1];
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        animation.setAnimationListener(new DeleteAnimationListener(this, which, view));
        view.startAnimation(animation);
    }

    void playAnimation(View view, boolean reverse) {
        int animId = reverse ? mAnimIds[2] : mAnimIds[3];
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        view.startAnimation(animation);
    }

    /**
     * Called by each constructor; VPageDeleteView calls it again, replacing the handler and the
     * touch listener.
     */
    protected void init(boolean isVertical) {
        mHandler = new Handler();
        mTouchListener = new DeleteTouchListener(this, isVertical);
    }

    @Override
    public void addView(View child, int index) {
        if(child != null)
            child.setOnTouchListener(mTouchListener);
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(child != null)
            child.setOnTouchListener(mTouchListener);
        super.addView(child, index, params);
    }
}
