/*
 * Gets a decoded response, or a null result together with the error on failure.
 */
package cn.meldetro.ctrl.weibo;

public abstract interface ResultListener
{
  public abstract void onResult(Object paramObject, Exception paramException);
}
