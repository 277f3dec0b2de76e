package cn.meldetro.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.storage.ScreenStateMonitor;
import cn.meldetro.module.app.BaseActivity;
import cn.meldetro.people.R;

public abstract class MCBaseActivity extends BaseActivity
{
	public MCApplication mcApp;

	/**
	 * Call before super.onCreate in a subclass; otherwise the application is initialised here with
	 * this activity.
	 */
	protected final void disableAppInit()
	{
		skipAppInit = true;
	}

	/**
	 * A null response or null result shows the no-network text; otherwise the server's message and
	 * numeric code are used.
	 */
	public void netDlgShow(BaseResponse response, DialogInterface.OnClickListener listener)
	{
		String error = "无网络或网络异常！";
		String code = null;

		if ((response != null) && (response.result != null))
		{
			error = response.result.message;
			code = String.valueOf(response.result.code);
		}

		netDlgShow(error, code, listener);
	}

	/**
	 * An empty error becomes a generic title; the code, when present, is appended in braces, e.g.
	 * code "17" gives "...错误代码{17}".
	 */
	public void netDlgShow(String error, String code, DialogInterface.OnClickListener listener)
	{
		if ((error == null) || (error.length() <= 0))
			error = "出现错误";

		String message = "操作无法进行";
		if ((code != null) && (code.length() > 0))
		{
			message = String.format("%s%s{%s}", "操作无法进行", "，错误代码", code);
		}

		// Without a listener a single OK dialog is reused; with one, a retry/cancel dialog is
		// reused.
		if (listener == null)
		{
			if (errorDialog == null)
			{
				errorDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(error)
					.setMessage(message)
					.setNeutralButton(R.string.ok, null)
					.create();
			}
			else
			{
				errorDialog.setTitle(error);
				errorDialog.setMessage(message);
			}

			errorDialog.show();
		}
		else
		{
			if (retryDialog == null)
			{
				retryDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(error)
					.setMessage(message)
					.setPositiveButton(R.string.retry, listener)
					.setNegativeButton(R.string.cancel, null)
					.create();
			}
			else
			{
				retryDialog.setTitle(error);
				retryDialog.setMessage(message);
				// The reused dialog would otherwise keep the first listener, so the positive
				// button is rebound on every call.
				retryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), listener);	// 修改监听器
			}

			retryDialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mcApp = (MCApplication)getApplication();
		// Only the first activity to start initialises the app, and it is passed in for device
		// information.
		if (!skipAppInit && !mcApp.isInitialized())
		{
			mcApp.initialize2(this);	// 传入当前界面
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		ScreenStateMonitor.onActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		ScreenStateMonitor.onActivityStop(this);
	}

	private boolean skipAppInit;
	private AlertDialog errorDialog;
	private AlertDialog retryDialog;
}
