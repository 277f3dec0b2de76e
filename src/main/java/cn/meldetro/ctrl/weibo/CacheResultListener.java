/*
 * Receives a cached or fetched object, an error, and WeiboSession's status code (0, 1 or 2).
 */
package cn.meldetro.ctrl.weibo;

public abstract interface CacheResultListener
{
  public abstract void onResult(Object paramObject, Exception paramException, int paramInt);
}
