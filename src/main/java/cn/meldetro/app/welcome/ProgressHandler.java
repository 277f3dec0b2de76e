package cn.meldetro.app.welcome;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that creates it, calling step() for each tick.
 */
class ProgressHandler extends Handler {
	public static final int MSG_STEP = 191;
	
	final SmoothProgressController controller;
	
	ProgressHandler(SmoothProgressController controller) {
		super();
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch (msg.what) {
		case MSG_STEP:
			controller.step();
			break;
		}
		
		super.handleMessage(msg);
	}
}
