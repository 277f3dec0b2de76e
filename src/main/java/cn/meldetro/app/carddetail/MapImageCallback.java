/*
 * Makes the company map visible once the image loader applies an image, switching to the UI thread
 * through runOnUiThread.
 */
package cn.meldetro.app.carddetail;

import android.view.View;
import android.widget.ImageView;

import cn.meldetro.ctrl.image.ViewCallback;

class MapImageCallback implements ViewCallback, Runnable {

	final CompanyPanel panel;
	MapImageCallback(CompanyPanel panel) {
		this.panel = panel;
	}

	@Override
	public void apply(ImageView iv) {
		this.panel.activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		this.panel.mapImage.setVisibility(View.VISIBLE);
	}
}
