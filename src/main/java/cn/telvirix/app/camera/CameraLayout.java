/*
 * Builds the whole camera screen in code and hands its views out through getters. The constructor
 * creates every view and loads the button images in initViews, then places them under one
 * RelativeLayout root in layoutViews; that order matters because layoutViews adds the views
 * initViews created. Children added later draw on top, so the stack runs from the SurfaceView
 * through the photo preview container, mask overlay and right tool panel to the three buttons and
 * finally the full-screen door row. recycleBitmaps frees the loaded images.
 */
package cn.telvirix.app.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 相机UI面板封装，负责预览区域、右侧工具栏和蒙层。
 */
public class CameraLayout {
    /**
     * Consecutive entries pair up as normal and selected images: 0-1 shutter, 2-3 close, 4-5
     * retake, 8-9 the second shutter look; 6 and 7 are the single door images.
     */
    private static final String[] imagePaths = {"mkx/mkx_camera_take_normal.png",
            "mkx/mkx_camera_take_select.png", "mkx/mkx_camera_close_normal.png",
            "mkx/mkx_camera_close_select.png", "mkx/mkx_camera_retake_normal.png",
            "mkx/mkx_camera_retake_select.png", "mkx/mkx_camera_door_left.png",
            "mkx/mkx_camera_door_right.png", "mkx/mkx_camera_next_normal.png",
            "mkx/mkx_camera_next_select.png"};// image路径
    /**
     * Passed into every DrawableUtils load so recycleBitmaps can later recycle whatever Bitmap
     * objects it holds; it is a raw list, so entries are cast on the way out.
     */
    private ArrayList bitmaps = new ArrayList();
    /**
     * Index 0 is the default shutter look and index 1 the alternate one returned by
     * getButtonDrawable(1).
     */
    private Drawable[] shutterDrawables;
    private Activity activity;
    private SurfaceView preview;
    private ImageView previewImage;
    private RelativeLayout previewContainer;
    private RelativeLayout overlay;
    private RelativeLayout rightPanel;
    private ImageButton shutterButton;
    private ImageButton closeButton;
    private ImageButton retakeButton;
    private TextView leftDoor;
    private TextView rightDoor;
    private LinearLayout doorRow;
    private RelativeLayout root;

    /**
     * 构建相机界面并初始化内部视图资源。
     *
     * @param activity 当前Activity，用于创建视图和读取屏幕密度
     */
    public CameraLayout(Activity activity) {
        this.shutterDrawables = new Drawable[2];
        this.activity = activity;
        this.initViews();
        this.layoutViews();
    }

    /** 将dp值转换为像素。 */
    private static int dpToPx(int dp, float density) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 60 dp at
        // density 1.5 gives 90.5, then 90; at density 1.33 it gives 80.3, then 80.
        return (int) ((float) dp * density + 0.5F);
    }

    /** 将状态drawable应用到按钮背景和图标。 */
    private static void applyButtonDrawable(ImageButton button, Drawable drawable) {
        if (drawable != null) {
            // Color 0 is fully transparent, clearing the default button frame; a null drawable
            // leaves the button with its stock look and no icon.
            button.setBackgroundColor(0);
            button.setImageDrawable(drawable);
        }
    }

    /**
     * 创建预览、右侧面板和工具按钮等基础视图。
     */
    private void initViews() {
        // 加载拍照按钮的状态drawable
        this.shutterDrawables[0] = DrawableUtils
                .loadStateDrawable(this.activity, this.bitmaps, imagePaths[0], imagePaths[1]);
        // The second shutter look is loaded up front so getButtonDrawable can switch looks without
        // reloading.
        this.shutterDrawables[1] = DrawableUtils
                .loadStateDrawable(this.activity, this.bitmaps, imagePaths[8], imagePaths[9]);
        this.preview = new SurfaceView(this.activity);
        this.previewImage = new ImageView(this.activity);
        this.previewContainer = new RelativeLayout(this.activity);
        // CENTER_CROP fills the preview area and trims the overflow instead of letterboxing.
        this.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.overlay = new RelativeLayout(this.activity);
        // The mask and panel backgrounds are ShapeDrawables whose shapes are built with the very
        // view they back.
        this.overlay.setBackgroundDrawable(new ShapeDrawable(new ViewfinderMaskShape(this.overlay)));
        this.rightPanel = new RelativeLayout(this.activity);
        this.rightPanel.setBackgroundDrawable(new ShapeDrawable(new GradientBackgroundShape(this.rightPanel)));
        // 创建工具按钮
        this.shutterButton = new ImageButton(this.activity);
        this.closeButton = new ImageButton(this.activity);
        this.retakeButton = new ImageButton(this.activity);

        applyButtonDrawable(this.shutterButton, this.shutterDrawables[0]);

        // The close and retake drawables are not kept in fields, so unlike the shutter's they
        // cannot be swapped later.
        applyButtonDrawable(this.closeButton, DrawableUtils
                .loadStateDrawable(this.activity, this.bitmaps, imagePaths[2], imagePaths[3]));

        applyButtonDrawable(this.retakeButton, DrawableUtils
                .loadStateDrawable(this.activity, this.bitmaps, imagePaths[4], imagePaths[5]));
        // 加载左右门的Drawable
        Drawable leftDrawable = DrawableUtils.loadDrawable(this.activity, this.bitmaps, imagePaths[6]);
        Drawable rightDrawable = DrawableUtils.loadDrawable(this.activity, this.bitmaps, imagePaths[7]);
        // 创建左右门TextView
        this.leftDoor = new TextView(this.activity);
        this.rightDoor = new TextView(this.activity);
        // Door backgrounds are set only as a pair, so if either image fails to load, both doors
        // stay without a background.
        if (leftDrawable != null && rightDrawable != null) {
            this.leftDoor.setBackgroundDrawable(leftDrawable);
            this.rightDoor.setBackgroundDrawable(rightDrawable);
        }
        // 创建门面板容器和根布局
        this.doorRow = new LinearLayout(this.activity);
        this.root = new RelativeLayout(this.activity);
    }

    /**
     * 放置所有预览、蒙层和按钮布局。
     */
    private void layoutViews() {
        // Read once here; getRightPanelWidth repeats the same 60 dp calculation, so the two must
        // change together.
        float scaleDensity = this.activity.getResources().getDisplayMetrics().density;// 密度
        // Used both as the preview container's right margin and as the panel's width, keeping the
        // photo preview clear of the panel.
        int paddingSize = dpToPx(60, scaleDensity);// 右侧面板宽度
        // 添加预览SurfaceView
        this.root
                .addView(this.preview, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT));
        // 设置预览容器边距
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // Only the photo preview container is inset; the SurfaceView spans the whole root, and
        // PreviewLayoutTask later adjusts its margins.
        containerParams.setMargins(0, 0, paddingSize, 0);
        this.previewContainer
                .addView(this.previewImage, new RelativeLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT));
        this.root.addView(this.previewContainer, containerParams);
        // 添加蒙层和右侧面板
        this.root
                .addView(this.overlay, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT));
        // The full-size overlay is added after the preview container so the mask draws over both
        // previews.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(paddingSize,
                android.view.ViewGroup.LayoutParams.FILL_PARENT);
        // Rule 11 with -1 is RelativeLayout.ALIGN_PARENT_RIGHT set to true, pinning the panel to
        // the right edge.
        panelParams.addRule(11, -1);
        this.root.addView(this.rightPanel, panelParams);
        // 设置按钮内边距
        int btnPadVertical = dpToPx(30, scaleDensity);
        int btnPadHorizontal = dpToPx(10, scaleDensity);
        // Padding of 30 dp above and below and 10 dp at the sides enlarges each button's bounds
        // around its image.
        this.shutterButton.setPadding(btnPadHorizontal, btnPadVertical, btnPadHorizontal, btnPadVertical);
        this.closeButton.setPadding(btnPadHorizontal, btnPadVertical, btnPadHorizontal, btnPadVertical);
        this.retakeButton.setPadding(btnPadHorizontal, btnPadVertical, btnPadHorizontal, btnPadVertical);
        RelativeLayout.LayoutParams shutterParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams retakeParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        shutterParams.addRule(11, -1);
        closeParams.addRule(11, -1);
        retakeParams.addRule(11, -1);
        // Rule 15 centers the shutter vertically, rule 10 pins close to the top and rule 12 pins
        // retake to the bottom.
        shutterParams.addRule(15, -1);
        closeParams.addRule(10, -1);
        retakeParams.addRule(12, -1);
        this.root.addView(this.shutterButton, shutterParams);
        this.root.addView(this.closeButton, closeParams);
        this.root.addView(this.retakeButton, retakeParams);
        // 添加左右门
        LinearLayout.LayoutParams leftDoorParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0F);
        // Zero width with weight 1 on each door splits the row evenly, so each door covers half
        // the screen.
        LinearLayout.LayoutParams rightDoorParams = new LinearLayout.LayoutParams(0,
                android.view.ViewGroup.LayoutParams.FILL_PARENT, 1.0F);
        this.doorRow.addView(this.leftDoor, leftDoorParams);
        this.doorRow.addView(this.rightDoor, rightDoorParams);
        // Added last, the door row draws above every other view across the full root.
        this.root
                .addView(this.doorRow, new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * 根据当前模式返回拍照按钮使用的drawable。
     *
     * @param mode 当前模式
     * @return 对应模式的drawable
     */
    public Drawable getButtonDrawable(int mode) {
        // Any mode other than 1, including negatives, falls back to 0, so the index stays in
        // range: mode 5 returns shutterDrawables[0].
        if (mode != 1) {
            mode = 0;
        }

        // May return null if that look failed to load; CameraCoverController then keeps the
        // current image.
        return this.shutterDrawables[mode];
    }
    // 回收所有Bitmap资源

    /** 释放相机界面加载的图片资源。 */
    public void recycleBitmaps() {
        Iterator iter = this.bitmaps.iterator();
        while (iter.hasNext()) {
            Bitmap bmp = (Bitmap) iter.next();
            if (bmp != null) {
                // A recycled Bitmap can no longer be drawn, so this belongs after the views using
                // these images are gone.
                bmp.recycle();
            }
        }
    }
    // Getter方法

    /** 返回预览SurfaceView。 */
    public SurfaceView getPreview() {
        return this.preview;
    }

    /** 返回照片预览ImageView。 */
    public ImageView getPreviewImage() {
        return this.previewImage;
    }

    /** 返回照片预览容器。 */
    public RelativeLayout getPreviewContainer() {
        return this.previewContainer;
    }

    /** 返回拍照按钮。 */
    public ImageButton getShutterButton() {
        return this.shutterButton;
    }

    /** 返回关闭按钮。 */
    public ImageButton getCloseButton() {
        return this.closeButton;
    }

    /** 返回重拍按钮。 */
    public ImageButton getRetakeButton() {
        return this.retakeButton;
    }

    /** 返回左门视图。 */
    public TextView getLeftDoor() {
        return this.leftDoor;
    }

    /** 返回右门视图。 */
    public TextView getRightDoor() {
        return this.rightDoor;
    }

    /** 返回左右门所在的容器。 */
    public LinearLayout getDoorRow() {
        return this.doorRow;
    }

    /** 返回相机界面的根布局。 */
    public RelativeLayout getRoot() {
        return this.root;
    }

    /** 返回右侧工具栏的目标宽度像素值。 */
    public int getRightPanelWidth() {
        // Must match paddingSize in layoutViews; PreviewLayoutTask subtracts it from the screen's
        // longer side.
        float density = this.activity.getResources().getDisplayMetrics().density;
        return dpToPx(60, density);
    }
}
