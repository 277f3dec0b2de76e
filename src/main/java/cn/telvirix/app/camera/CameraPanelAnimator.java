/*
 * Slides the two door views of the drWindow door row in from, or out to, the screen sides, using
 * 500 ms animations run through one AnimationSequence. It registers itself with the activity as a
 * StackElement on construction, and of its StackElement methods only acquire does anything, making
 * the row visible again.
 */
package cn.telvirix.app.camera;

import android.view.View;
import android.view.animation.Animation;

import cn.meldetro.module.app.StackElement;
import cn.meldetro.uploadSdk.MkxActivityCamera;

/**
 * 负责相机界面左右两扇门面板的滑入滑出动画。
 */
public class CameraPanelAnimator implements StackElement {
    private View panelView;
    private View leftPanel;
    private View rightPanel;

    /**
     * 初始化相机面板动画控制器。
     *
     * @param activity 当前相机Activity
     */
    public CameraPanelAnimator(MkxActivityCamera activity) {
        this.panelView = activity.drWindow.getDoorRow();
        this.leftPanel = activity.drWindow.getLeftDoor();
        this.rightPanel = activity.drWindow.getRightDoor();
        // Registration happens in the constructor, so every instance is tied to that activity.
        activity.addStackElement(this);
    }

    /** 让左右面板同步滑动，滑出时在结束后通知监听器。 */
    private void animatePanels(boolean slideIn, AnimationEndListener listener) {
        Animation leftIn = AnimationFactory.createSlideAnimation(-1.0F, 0.0F, 500);
        Animation leftOut = AnimationFactory.createSlideAnimation(0.0F, -1.0F, 500);
        Animation rightIn = AnimationFactory.createSlideAnimation(1.0F, 0.0F, 500);
        Animation rightOut = AnimationFactory.createSlideAnimation(0.0F, 1.0F, 500);
        // The row is made visible before either direction, so a hidden row can still slide in.
        panelView.setVisibility(View.VISIBLE);

        // Each door gets both its in and its out animation; the sequence is built with !slideIn,
        // and the listener is attached only when sliding out.
        AnimationSequence seq = new AnimationSequence(!slideIn)
                .addPair(this.leftPanel, leftIn, leftOut)
                .addPair(this.rightPanel, rightIn, rightOut);

        if (!slideIn) {
            seq.setListener(listener);
        }

        seq.start();
    }

    /**
     * 播放面板滑入动画。
     */
    public void slideIn() {
        animatePanels(true, null);
    }

    /**
     * 播放面板滑出动画。
     */
    public void slideOut(AnimationEndListener listener) {
        animatePanels(false, listener);
    }

    /**
     * 恢复面板可见状态。
     */
    @Override
    public void acquire() {
        panelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
    }

    @Override
    public void reset() {
    }
}
