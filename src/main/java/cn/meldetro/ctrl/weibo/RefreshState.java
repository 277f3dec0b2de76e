/*
 * Holds the time in milliseconds of the last successful pair refresh, which ObjectStore persists.
 */
package cn.meldetro.ctrl.weibo;

public class RefreshState
{
	public long lastRefreshTime;


	public RefreshState ()
	{
		lastRefreshTime = 0;
	}


}
