/*
 * Keeps the two flickering hint stars on the main list screen in step with stored hint flags, and
 * pops a task-complete dialog for tasks marked to show one. acquire runs refreshStars, which first
 * checks tasks and may start a task sync with this object as the callback. The sync result arrives
 * in onResult2, which rechecks tasks without starting another sync. Each check shows at most one
 * dialog and clears that task's pop flag before saving it.
 */
package cn.meldetro.app.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.task.HintPrefs;
import cn.meldetro.ctrl.task.TaskEntry;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.people.R;
import cn.meldetro.ctrl.pref.TaskStatus;

import java.util.Calendar;

public class MainStarController implements StackElement, ResultCallback{
	
	ImageView leftStar;
	ImageView rightStar;

	MCBaseActivity activity;
	
	public MainStarController(MCBaseActivity activity) {
		
		this.activity = activity;
		
		this.leftStar = (ImageView) activity.findViewById(R.id.main_list_left_star_iv);
		this.rightStar = (ImageView) activity.findViewById(R.id.main_list_right_star_iv);
		
		activity.addStackElement(this);
	}
	
	/**
	 * 左菜单，右菜单提示闪烁星星控制函数
	 */
	private void refreshStars()
	{
		// Passing false lets a refresh start a sync when a task is still unuploaded; the callback
		// path passes true, so a sync result cannot start yet another sync.
		checkPendingTasks(false);
		
		if (HintPrefs.hasSelfOrRegisterHints(activity.mcApp)) 
		{			
			leftStar.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.red_point_flicker);
			leftStar.setAnimation(anim);
		}
		else 
		{
			// The flicker is cleared before hiding, so a star whose hint is gone stops animating.
			if (leftStar.getAnimation() != null) 
			{
				leftStar.clearAnimation();
			}
			
			leftStar.setVisibility(View.INVISIBLE);
		}
		
		if (HintPrefs.hasCardHints(activity.mcApp)) 
		{
			
			rightStar.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(activity, R.anim.red_point_flicker);
			rightStar.setAnimation(anim);
		}
		else 
		{
			if (rightStar.getAnimation() != null) 
			{
				rightStar.clearAnimation();
			}
			
			rightStar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Formats a millisecond timestamp in the default time zone as year-month-day with no zero
	 * padding; Calendar.MONTH counts from 0, so month index 2 becomes 3, giving e.g. "year-3-5".
	 */
	public static String formatDate(long timeStamp)
	{		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		
		int year= cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		return String.format("%d-%d-%d",year,month,day);
	}
	
	private void checkPendingTasks(boolean afterGetup)
	{
		// Stops once the activity is finishing, so no dialog is built on a closing screen.
		if (activity.isFinishing())
			return;
		
		TaskEntry[] tasks = activity.mcApp.membershipService.getTaskEntries();
		for (TaskEntry task : tasks)
		{
			// Only the first task with a nonzero pop_dlg gets a dialog; clearing and saving the
			// flag before returning keeps it from popping again, and other flagged tasks wait for
			// a later call, which also skips the sync this time.
			if (task.status.pop_dlg != 0)
			{
				new TaskCompleteDialog(this,task.info.task_name,activity.mcApp.membershipService.getTimeLimit());
				task.status.pop_dlg = 0;
				activity.mcApp.membershipService.saveTask(task.status);
				return;
			}
		}
		
		if (afterGetup == false)
		{
			for (TaskEntry task : tasks)
			{
				if (task.status.statu == TaskStatus.UNUPLOAD)
				{
					activity.mcApp.membershipService.syncTasks(this);
					// One unuploaded task is enough; the sync starts once however many tasks are
					// unuploaded.
					break;
				}
			}
		}
	}
	
	public void onTasksChanged(Boolean dataChangedOnly)
	{
		checkPendingTasks(true);
	}

	@Override
	public void acquire() 
	{
		activity.mcApp.membershipService.getTaskEntries();
		
		refreshStars();
	}

	@Override
	public void onResult2(Object msg) 
	{
		// The message is cast to Boolean, but onTasksChanged does not read its value.
		onTasksChanged((Boolean)msg);
	}

	@Override
	public void release() 
	{
		// no process
	}

	@Override
	public void reset() 
	{
		// no process
	}
}
