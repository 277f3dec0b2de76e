/*
 * Chooses picture and preview sizes from a Camera.Parameters object and then resizes the on-screen
 * preview to the picture's shape. applyCameraParameters drops preview sizes larger than the given
 * area, picks the picture size through a ranked list of AspectRatio rules, picks a preview size
 * matching that picture's ratio, writes both back and posts a PreviewLayoutTask to the UI thread,
 * which fills previewWidth and previewHeight.
 */
package cn.telvirix.app.camera;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.meldetro.uploadSdk.MkxActivityCamera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 计算相机预览和照片的最佳分辨率与 SurfaceView 显示位置。
 *
 * 设计要点：
 * - 照片：优先 16:9（4:3 作为回退）
 * - 预览：比例与照片一致
 * - 布局：根据右侧面板宽度调整预览外边距，保持宽高比
 */
public class CameraPreviewHelper {
    private Camera.Size pictureSize;
    private Camera.Size previewSize;
    /**
     * Written by PreviewLayoutTask on the UI thread; the same-named parameters of
     * applyCameraParameters only bound the preview sizes.
     */
    public int previewWidth;
    public int previewHeight;
    SurfaceView preview;
    MkxActivityCamera activity;

    public CameraPreviewHelper(MkxActivityCamera activity) {
        this.activity = activity;
        this.preview = activity.drWindow.getPreview();
    }

    /**
     * 在给定尺寸列表中查找匹配宽高比的最佳尺寸索引。
     */
    private static int findBestSizeIndex(List supportedSizes, float targetRatio, float tolerance) {
        int bestIndex = -1;
        int bestAreaSum = 0;

        for (int i = 0; i < supportedSizes.size(); ++i) {
            Camera.Size size = (Camera.Size) supportedSizes.get(i);
            // Ranks by width plus height, and the strict greater-than keeps the earlier entry on
            // ties: with 1920x1080 and 1280x720 both matching, 1920x1080 (sum 3000) wins.
            int areaSum = size.height + size.width;
            if (isRatioMatch(size, targetRatio, tolerance) && areaSum > bestAreaSum) {
                bestIndex = i;
                bestAreaSum = areaSum;
            }
        }

        return bestIndex;
    }

    /** 选择照片尺寸，优先 16:9，再回退 4:3。 */
    private static Camera.Size findPictureSize(List supportedSizes) {
        ArrayList aspectRatios = new ArrayList();
        // Rules are tried in order, and the first that matches any size wins, so an exact 16:9
        // beats a larger near-16:9 size; with tolerance 0.13, ratios from about 1.648 to 1.908
        // count.
        aspectRatios.add(new AspectRatio(1.7777778F, 0.0F));
        aspectRatios.add(new AspectRatio(1.7777778F, 0.13F));
        aspectRatios.add(new AspectRatio(1.3333334F, 0.0F));
        aspectRatios.add(new AspectRatio(1.3333334F, 0.13F));
        return findBestSize(supportedSizes, aspectRatios);
    }

    /** 根据照片比例寻找最合适的预览像素尺寸。 */
    private static Camera.Size findPreviewSize(List supportedSizes, Camera.Size pictureSize) {
        // The preview follows the chosen picture's shape, first exactly, then within 0.1: for a
        // 4:3 picture, 1.2333 to 1.4333.
        float targetRatio = (float) pictureSize.width / (float) pictureSize.height;
        ArrayList candidates = new ArrayList();
        candidates.add(new AspectRatio(targetRatio, 0.0F));
        candidates.add(new AspectRatio(targetRatio, 0.1F));
        return findBestSize(supportedSizes, candidates);
    }

    /** 在候选比例中返回首个能命中的尺寸，都不命中时取列表第一项。 */
    private static Camera.Size findBestSize(List supportedSizes, ArrayList aspectRatios) {
        int sizeIndex = -1;

        for (Iterator supportedSize = aspectRatios.iterator(); supportedSize.hasNext(); ) {
            AspectRatio ratio = (AspectRatio) supportedSize.next();
            sizeIndex = findBestSizeIndex(supportedSizes, ratio.ratio, ratio.tolerance);
            if (sizeIndex > -1) {
                break;
            }
        }

        Camera.Size size = null;
        if (sizeIndex > -1) {
            size = (Camera.Size) supportedSizes.get(sizeIndex);
        } else if (supportedSizes.size() > 0) {
            size = (Camera.Size) supportedSizes.get(0);
        }

        return size;
    }

    /** 预览窗口根据新的照片尺寸重新计算裁切外边距。 */
    private void postLayoutUpdate(int pictureWidth, int pictureHeight) {
        // Layout params are view state, so the size math runs in a task posted to the UI thread.
        this.activity.runOnUiThread(new PreviewLayoutTask(this, pictureWidth, pictureHeight));
    }

    /** 判断实测宽高比是否在允许误差内。 */
    private static boolean isRatioMatch(Camera.Size size, float targetRatio, float tolerance) {
        float actualRatio = (float) size.width / (float) size.height;
        float delta = actualRatio - targetRatio;
        if (delta < 0.0F) {
            delta = -delta;
        }

        // E.g. 1600x1200 is 1.3333 against 16:9, a delta of 0.444, so it fails the 0.13 rule.
        return delta <= tolerance;
    }

    /** 兼容 RelativeLayout 的边距更新入口。 */
    static void setPreviewMargins(SurfaceView preview, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = preview.getLayoutParams();
        // Any other layout-params type is left untouched.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).setMargins(left, top, right, bottom);
            preview.setLayoutParams(params);
        }
    }

    /**
     * 选择相机输出尺寸并按照片比例更新预览区域。
     *
     * @param cameraParams 相机参数对象
     * @param previewWidth 可用预览宽度上限
     * @param previewHeight 可用预览高度上限
     */
    @SuppressWarnings("unchecked")
    public void applyCameraParameters(Camera.Parameters cameraParams, int previewWidth, int previewHeight) {
        List supportedPictureSizes = cameraParams.getSupportedPictureSizes();
        List supportedPreviewSizes = cameraParams.getSupportedPreviewSizes();

        // 过滤超出预览范围的尺寸
        Iterator iter = supportedPreviewSizes.iterator();
        while (iter.hasNext()) {
            Camera.Size size = (Camera.Size) iter.next();
            // Removes entries in place from the list the parameters returned: with a 1280x720
            // bound, 1920x1080 and 1280x960 both go.
            if (size.width > previewWidth || size.height > previewHeight) {
                iter.remove();
            }
        }

        this.pictureSize = findPictureSize(supportedPictureSizes);
        this.previewSize = findPreviewSize(supportedPreviewSizes, this.pictureSize);

        // If every preview size was filtered out, previewSize is null and nothing is written or
        // laid out.
        if (this.pictureSize != null && this.previewSize != null) {
            cameraParams.setPictureSize(this.pictureSize.width, this.pictureSize.height);
            cameraParams.setPreviewSize(this.previewSize.width, this.previewSize.height);
            // The layout uses the picture size, not the preview size, so the on-screen view takes
            // the photo's aspect ratio.
            this.postLayoutUpdate(this.pictureSize.width, this.pictureSize.height);
        }
    }
}
