/*
 * Pre-draw listener that sizes the brief layout once, while the module's layoutDone flag is still
 * false. It gives that layout the title bar's width and the display height left over after the
 * status area, the title bar and the share bar.
 */
package cn.meldetro.app.selfcard;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.meldetro.module.log.Logger;

class ContentHeightListener implements ViewTreeObserver.OnPreDrawListener {
	final SelfCardModule module;
	final ActivitySelfCard activity;

	ContentHeightListener(SelfCardModule m, ActivitySelfCard a) {
		module = m;
		activity = a;
	}

	@Override
	public boolean onPreDraw() {
		if (!module.layoutDone) {
			// 动态修改Brief的高度
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			Logger.log("bottom的高度是" + module.shareLayout.getHeight());

			int width = module.titleLayout.getWidth();
			// Example: a 1920 px display with frame.top 60, a 150 px title bar and a 200 px share
			// bar gives 1920 - 200 - 150 - 60 = 1510 px.
			int height = activity.getWindowManager().getDefaultDisplay()
					.getHeight()
					- module.shareLayout.getHeight()
					- module.titleLayout.getHeight()
					- frame.top;
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
					height);
			module.briefLayout.setLayoutParams(layoutParams);

			// Later frames skip the block and keep the size set here.
			module.layoutDone = true;
		}

		// Returning true lets every frame draw, the first one included.
		return true;
	}
}
