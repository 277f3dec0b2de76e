/*
 * Tracks whether the right drawer is open and its drag state, and reapplies the lock mode on each
 * state change, so the drawer is locked closed only while fully closed and idle.
 */
package cn.meldetro.app.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class RightDrawerListener implements DrawerLayout.DrawerListener
{

	final RightDrawerController owner;

	// 是否已经打开
	boolean drawerOpened;

	/**
	 * Last DrawerLayout state; 0 is STATE_IDLE.
	 */
	int state;

	public RightDrawerListener(RightDrawerController owner)
	{
		this.owner = owner;
		this.drawerOpened = false;
		this.state = 0;
		// Locks at once, since the drawer starts closed and idle.
		updateLockMode();
	}
	
	void updateLockMode()
	{
		// 关闭且闲置时锁定为关闭状态，否则解锁
		if (!drawerOpened && state == 0)
		{
			owner.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
		else
		{
			owner.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}			
	}

	@Override
	public void onDrawerStateChanged(int state)
	{
		this.state = state;
		updateLockMode();
	}

	@Override
	public void onDrawerSlide(View arg0, float arg1)
	{
		// no process
	}

	@Override
	public void onDrawerOpened(View arg0)
	{
		// Open and close only set the flag; the lock mode is recomputed on the next state change,
		// such as the settle back to idle.
		drawerOpened = true;
	}

	@Override
	public void onDrawerClosed(View arg0)
	{
		drawerOpened = false;
	}
}
