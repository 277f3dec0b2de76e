/*
 * Sizes the camera SurfaceView so the picture's ratio fills the area left of the right panel,
 * pushing the excess off-screen through negative margins. Screen metrics are read on each run, and
 * the longer side is treated as the width.
 */
package cn.telvirix.app.camera;

import android.util.DisplayMetrics;

/** 在UI线程上根据照片比例计算预览SurfaceView的尺寸和外边距。 */
class PreviewLayoutTask implements Runnable {
	final CameraPreviewHelper owner;
	final int pictureWidth;
	final int pictureHeight;

	PreviewLayoutTask(CameraPreviewHelper owner, int pictureWidth, int pictureHeight) {
		this.owner = owner;
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
	}

	@Override
	public void run() {
		int rightPanelWidth = this.owner.activity.drWindow.getRightPanelWidth();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.owner.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		boolean landscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
		int longerSide = landscape ? displayMetrics.widthPixels : displayMetrics.heightPixels;
		int shorterSide = landscape ? displayMetrics.heightPixels : displayMetrics.widthPixels;
		int viewWidth = longerSide - rightPanelWidth;
		double screenRatio = (double)viewWidth / (double)shorterSide;
		double pictureRatio = (double)this.pictureWidth / (double)this.pictureHeight;
		int previewRightMargin;
		int adjustedViewWidth;
		int adjustedViewHeight;
		int leftMargin;
		int topMargin;
		int rightMargin;
		int bottomMargin;
		// Wider picture: match the height and overflow sideways. A 1920x1080 screen with a 120 px
		// panel leaves 1800x1080 (1.667); a 16:9 picture gives width 1920, overflow 120, left
		// margin -60 and right margin 60.
		if (pictureRatio > screenRatio) {
			adjustedViewHeight = shorterSide;
			adjustedViewWidth = (int)((double)shorterSide * pictureRatio + 0.5D);
			previewRightMargin = adjustedViewWidth - viewWidth;
			leftMargin = -previewRightMargin / 2;
			topMargin = 0;
			rightMargin = rightPanelWidth - previewRightMargin / 2;
			bottomMargin = 0;
		} else {
			adjustedViewWidth = viewWidth;
			adjustedViewHeight = (int)((double)viewWidth / pictureRatio + 0.5D);
			int adjustedViewBottomMargin = adjustedViewHeight - shorterSide;
			leftMargin = 0;
			// Taller picture: a 4:3 picture in that 1800x1080 area gives height 1350, so 135 px
			// are hidden above and below; negating before halving truncates toward zero on odd
			// overflows.
			bottomMargin = -adjustedViewBottomMargin / 2;
			topMargin = -adjustedViewBottomMargin / 2;
			rightMargin = rightPanelWidth;
		}

		this.owner.previewWidth = adjustedViewWidth;
		this.owner.previewHeight = adjustedViewHeight;
		CameraPreviewHelper.setPreviewMargins(this.owner.preview,
				leftMargin, topMargin, rightMargin, bottomMargin);
	}
}
