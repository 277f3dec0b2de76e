/*
 * Hides the temporary white flash view and removes it from the controller's container once its
 * fade ends; the isClose flag is ignored.
 */
package cn.telvirix.app.camera;

import android.view.View;

/** 快门白屏动画结束后移除临时遮罩。 */
class CoverRemoveListener implements AnimationEndListener {
	final CameraCoverController controller;
	final View flashView;

	CoverRemoveListener(CameraCoverController controller, View flashView) {
		this.controller = controller;
		this.flashView = flashView;
	}

	@Override
	public void onAnimEnd(boolean isClose) {
		this.flashView.setVisibility(4);
		this.controller.container.removeView(this.flashView);
	}
}
