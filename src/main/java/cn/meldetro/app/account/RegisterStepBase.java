/*
 * Base for registration step click handlers. Each step owns a StepHandler that turns incoming
 * messages into onSuccess, onError or onCountdownTick. The tick handler does nothing unless a
 * subclass overrides it.
 */
package cn.meldetro.app.account;

import android.os.Handler;
import android.view.View;

public abstract class RegisterStepBase implements View.OnClickListener{
	protected ActivityRegister activity;
	/**
	 * The no-argument Handler constructor ties this handler to the looper of the thread that
	 * creates the step.
	 */
	protected Handler handler = new StepHandler(this);

	protected abstract void onSuccess();

	protected abstract void onError(String errorMessage);
	
	protected void onCountdownTick(){
		
	}
}
