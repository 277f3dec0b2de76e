/*
 * Adapts a parsed API response to a ResultListener; onResult drops the result silently when no
 * listener was given.
 */
package cn.meldetro.ctrl.weibo;

class ResultCallback
  extends WeiboCallback
{
  private ResultListener listener;
  
  public ResultCallback(Class<?> paramClass, ResultListener paramResultListener)
  {
    super(paramClass);
    this.listener = paramResultListener;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException)
  {
    if (this.listener != null) {
      this.listener.onResult(paramObject, paramException);
    }
  }
}
