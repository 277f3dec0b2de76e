package cn.meldetro.app.drawer;

import android.view.View;
import android.widget.TextView;

import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.module.util.RepeatingTask;
import cn.meldetro.people.R;

import java.text.DecimalFormat;

class Ticker implements Runnable
{
	public Ticker(LeftDrawer owner)
	{
		this.owner = owner;
		progress = 0;
		running = false;

		// Ticks every 25 ms, 5 per tick, so the count reaches its full value in about 20 ticks,
		// near 0.5 s.
		timer = new RepeatingTask(this, 25L);
	}

	final void updateBadges()
	{
		int count = owner.menuList.getHeaderViewsCount();
		int first = owner.menuList.getFirstVisiblePosition();
        int last = owner.menuList.getCount();

		// Child indexes are counted from the first visible row, with header rows skipped before
		// mapping to items.
		for (int i = count; i < last; ++i)
		{
			View child = owner.menuList.getChildAt(i);
			if (child == null)
				continue;

			TextView textView = (TextView)child.findViewById(R.id.leftdrawer_item_num_tv);
			if (textView == null)
				continue;

			DrawerMenuItem item = (DrawerMenuItem)owner.items.get(first + i - count);
			if (item.badgeCount < 0)
				textView.setText("");
			else if (!item.abbreviateCount)
				textView.setText(String.valueOf(item.badgeCount));
			else
			{
				// progress/100 is in 0..1; its square root eases the count in, e.g. progress 25
				// shows half the badge.
				int showCount = (int)(Math.sqrt(progress / 100) * item.badgeCount + 0.5);

				DecimalFormat df = new DecimalFormat(",###");
				String number = df.format(showCount);
				textView.setText(number);

				// 按数字大小调整字号
				int size = item.badgeCount > 10000 ? 30 : 40;
				int sp = DisplayUtil.spToPx(textView.getResources(), size);
				if (textView.getTextSize() != sp)
					textView.setTextSize(size);
			}
		}
	}

	/**
	 * Shows zero at once before the timer starts.
	 */
	public void start()
	{
		if (!running)
		{
			progress = 0;
			run();

			running = true;
			timer.start();
		}
	}

	/**
	 * Calling run after running is cleared redraws the count at zero without advancing.
	 */
	public void stop()
	{
		if (running)
		{
			running = false;
			timer.stop();

			progress = 0;
			run();
		}
	}

	@Override
	public void run()
	{
		if (running)
		{
			progress += 5.0;
			if (progress > 100)
			{
				progress = 100;
				timer.stop();
			}
		}

		updateBadges();
	}

	final LeftDrawer owner;
	private double progress;
	private boolean running;
	private RepeatingTask timer;
}
