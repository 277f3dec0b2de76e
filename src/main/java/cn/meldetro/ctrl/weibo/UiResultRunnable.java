/*
 * Holds one result and its error until the UI handler runs it, then passes both to the owner's
 * wrapped listener.
 */
package cn.meldetro.ctrl.weibo;

class UiResultRunnable
  implements Runnable
{
  final UiResultListener owner;
  final Object result;
  final Exception error;
  
  UiResultRunnable(UiResultListener paramUiResultListener, Object paramObject, Exception paramException)
  {
    this.owner = paramUiResultListener;
    this.result = paramObject;
    this.error = paramException;
  }
  
  @Override
  public void run()
  {
    this.owner.listener.onResult(this.result, this.error);
  }
}
