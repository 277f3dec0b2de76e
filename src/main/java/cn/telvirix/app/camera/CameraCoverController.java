/*
 * Switches the camera screen between the live viewfinder and the captured-photo preview by
 * toggling views fetched once from activity.drWindow in the constructor. The public mode methods
 * each pair setRetakeMode, which swaps the shutter image and the close and retake buttons, with
 * setPreviewVisible, which shows the preview image or hides it with or without a slide.
 * flashCapture adds a short white overlay, and its CoverRemoveListener removes it after the fade
 * by reading this class's container field.
 */
package cn.telvirix.app.camera;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.meldetro.uploadSdk.MkxActivityCamera;

/**
 * 控制取景与照片预览之间的界面状态。
 */
public class CameraCoverController {
    private ImageView previewImage;
    private ImageButton shutterButton;
    private MkxActivityCamera activity;
    private View retakeView;
    private View closeView;
    /**
     * Package-private so CoverRemoveListener can remove the flash overlay from it.
     */
    RelativeLayout container;

    /**
     * 初始化预览遮罩控制器。
     *
     * @param activity 当前相机Activity
     * @param initAsPreview 当前未使用
     */
    public CameraCoverController(MkxActivityCamera activity, boolean initAsPreview) {
        this.activity = activity;
        this.previewImage = activity.drWindow.getPreviewImage();
        this.container = activity.drWindow.getPreviewContainer();
        this.closeView = activity.drWindow.getCloseButton();
        this.retakeView = activity.drWindow.getRetakeButton();
        this.shutterButton = activity.drWindow.getShutterButton();
        // Both start hidden, so the screen opens in viewfinder state until showPreviewMode runs.
        this.retakeView.setVisibility(View.INVISIBLE);
        this.previewImage.setVisibility(View.INVISIBLE);
    }

    /** 仅在drawable已就绪时替换按钮状态图。 */
    private static void setButtonDrawable(ImageButton button, Drawable drawable) {
        if (drawable != null) {
            button.setImageDrawable(drawable);
        }
    }

    /** 切换拍摄按钮在拍照和重拍之间的状态。 */
    private void setRetakeMode(boolean showRetake) {
        // Close and retake are kept mutually exclusive; the shutter uses drawable 1 in retake mode
        // and 0 otherwise, and keeps its current image if drWindow returns null.
        if (showRetake) {
            setButtonDrawable(shutterButton, this.activity.drWindow.getButtonDrawable(1));
            this.closeView.setVisibility(View.INVISIBLE);
            this.retakeView.setVisibility(View.VISIBLE);
        } else {
            setButtonDrawable(shutterButton, this.activity.drWindow.getButtonDrawable(0));
            this.closeView.setVisibility(View.VISIBLE);
            this.retakeView.setVisibility(View.INVISIBLE);
        }
    }

    /** 用滑出动画或立即隐藏的方式显示或收起预览图。 */
    private void setPreviewVisible(boolean visible, boolean immediate) {
        if (visible) {
            // 显示
            this.previewImage.setVisibility(View.VISIBLE);
        } else if (!immediate) {
            // 滑出动画
            Animation slideAnim = AnimationFactory.createSlideAnimation(0.0F, -1.0F, 250);
            new AnimationSequence(false).addPair(this.previewImage, slideAnim).start();
        } else {
            // 立即隐藏
            this.previewImage.setVisibility(View.INVISIBLE);
        }
    }

    /** 切换到普通取景状态。 */
    public void showCameraMode() {
        setRetakeMode(false);
        setPreviewVisible(false, false);
    }

    /** 切换到照片预览状态。 */
    public void showPreviewMode() {
        setRetakeMode(true);
        setPreviewVisible(true, false);
    }

    /** 切换回普通取景状态。 */
    public void resetCameraMode() {
        setRetakeMode(false);
        // Unlike showCameraMode, this hides the preview at once with no slide.
        setPreviewVisible(false, true);
    }

    /** 临时覆盖一层白色快门反馈遮罩。 */
    public void flashCapture() {
        // A new view is made on each call, so rapid captures stack separate overlays, each removed
        // by its own listener.
        View dummyCover = new View(this.activity);
        dummyCover.setBackgroundColor(Color.WHITE);
        this.container.addView(dummyCover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // 快门反馈动画，结束后移除遮罩
        Animation fadeAnimation = AnimationFactory.createFadeSet();

        new AnimationSequence(true).addPair(dummyCover, fadeAnimation)
                .setListener(new CoverRemoveListener(this, dummyCover)).start();
    }
}
