/*
 * Drives the detail title. Status 1 starts a one-second repeating task that steps the title
 * through recognition stages. Other statuses stop the task and show a fixed text.
 */
package cn.meldetro.app.nearlist;

import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.RepeatingTask;
import cn.meldetro.people.R;

public class RecognitionProgressTimer implements Runnable
{
	MCBaseActivity activity;
	TextView titleView;
	RepeatingTask timer;
	long startTime = 0;

	public RecognitionProgressTimer(MCBaseActivity activity)
	{
		this.activity = activity;
		titleView = (TextView) activity.findViewById(R.id.near_detail_title_tv);
		timer = new RepeatingTask(this, 1000);
	}

	public void setStatus(int status, long createtime)
	{
		// startTime is set once; if createtime is 0 the minimum is 0, so it is computed again on
		// the next call.
		if (startTime == 0)
			startTime = Math.min(System.currentTimeMillis(), createtime);

		if (status == 1)
		{
			timer.start();
			run();
		}
		else
		{
			timer.stop();
			// Status 2 has no case here and keeps the current title.
			switch (status)
			{
			case 0:
				titleView.setText("准备处理中...");
				break;
			case 3:
				titleView.setText("无法识别");
				break;
			case 4:
				titleView.setText("上传失败");
				break;
			}
		}
	}

	@Override
	public void run()
	{
		final long dt = activity.mcApp.fileHolder.elapsedSeconds() - startTime;
		Logger.log("时间差 dt=" + dt);
		// Each stage spans 12 units of dt; a dt of 30 falls in the 24 to 36 band and shows the
		// company-search text. From 48 on, the last text stays and the task stops.
		if (dt < 12)
			titleView.setText(R.string.card_base_recognizing);
		else if (dt < 24)
			titleView.setText(R.string.card_text_proofreading);
		else if (dt < 36)
			titleView.setText(R.string.card_company_searching);
		else if (dt < 48)
			titleView.setText(R.string.card_logo_finding);
		else
		{
			titleView.setText(R.string.card_data_completing);
			timer.stop();
		}
	}
}
