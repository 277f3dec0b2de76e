/*
 * Keeps one process-wide overlay window that holds a single content view and can be dragged by
 * touch. The static methods are the entry points, and each does nothing until show has created the
 * instance from a non-null view. Callers set the content with show, optionally move it with
 * setPosition, add it with attach and remove it with detach. The x and y in the shared layout
 * params are both the placement used on attach and the value read back by getPosition.
 */
package cn.meldetro.app.callershow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatingCallerView implements View.OnTouchListener {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private int touchOffsetX;
	private int touchOffsetY;

	static View peekView() {
		return (instance != null) ? instance.getContentView() : null;
	}

	static void setPosition(Point pos) {
		if (instance != null) {
			instance.applyPosition(pos);
		}
	}

	static void show(View view) {
		if (view != null && instance == null) {
			instance = new FloatingCallerView(view.getContext());
		}
		if (instance != null) {
			instance.setContentView(view);
		}
	}

	static Point getPosition() {
		return (instance != null) ? instance.currentPosition() : null;
	}

	static void attach() {
		if (instance != null) {
			instance.addToWindow();
		}
	}

	static void detach() {
		if (instance != null) {
			instance.removeFromWindow();
		}
	}

	private static FloatingCallerView instance;

	private View contentView;
	private View attachedView;

	private FloatingCallerView(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		layoutParams = new WindowManager.LayoutParams();
		// A system-alert window that takes no focus and, being not touch-modal, lets touches
		// outside it reach the windows below; LEFT|TOP gravity makes x and y offsets from the
		// screen's top-left corner.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;
		layoutParams.y = 0;
	}

	private void applyPosition(Point pos) {
		if (pos != null) {
			layoutParams.x = pos.x;
			layoutParams.y = pos.y;
		}
	}

	private void setContentView(View view) {
		contentView = view;
		if (contentView != null) {
			ViewGroup.LayoutParams vlp = contentView.getLayoutParams();
			if (vlp != null) {
				layoutParams.width = vlp.width;
				layoutParams.height = vlp.height;
			}
		}
	}

	private View getContentView() {
		return contentView;
	}

	private Point currentPosition() {
		return new Point(layoutParams.x, layoutParams.y);
	}

	private void addToWindow() {
		// attachedView guards against adding the same view twice, which the window manager
		// rejects; detach clears it so a later attach adds it again.
		if (contentView != null && attachedView == null) {
			attachedView = contentView;
			windowManager.addView(attachedView, layoutParams);
			attachedView.setOnTouchListener(this); // for dragging
		}
	}

	private void removeFromWindow() {
		if (attachedView != null) {
			windowManager.removeView(attachedView);
			attachedView = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int action = event.getAction();
		boolean consumed = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The drag keeps the finger at the same spot on the card: with the window at (100,
			// 200) and a press at (130, 250) the offset is (30, 50), so a move to (180, 300) puts
			// the window at (150, 250).
			touchOffsetX = (int) event.getRawX() - layoutParams.x;
			touchOffsetY = (int) event.getRawY() - layoutParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			layoutParams.x = (int) event.getRawX() - touchOffsetX;
			layoutParams.y = (int) event.getRawY() - touchOffsetY;
			if (contentView != null && attachedView != null) {
				windowManager.updateViewLayout(attachedView, layoutParams);
			}
			break;
		}
		// Always false, so events also go on to the view's own touch handling.
		return consumed;
	}

}
