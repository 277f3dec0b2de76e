/*
 * Carries one cache result over to the UI handler and calls the dispatcher's listener with it
 * there.
 */
package cn.meldetro.ctrl.weibo;

class CacheResultRunnable
  implements Runnable
{
  final CacheResultDispatcher dispatcher;
  final Object result;
  final Exception error;
  final int code;
  
  CacheResultRunnable(CacheResultDispatcher paramCacheResultDispatcher, Object paramObject, Exception paramException, int paramInt)
  {
    this.dispatcher = paramCacheResultDispatcher;
    this.result = paramObject;
    this.error = paramException;
    this.code = paramInt;
  }
  
  @Override
  public void run()
  {
    // The listener is read from the dispatcher when this runs, not when the runnable is built.
    this.dispatcher.listener.onResult(this.result, this.error, this.code);
  }
}
