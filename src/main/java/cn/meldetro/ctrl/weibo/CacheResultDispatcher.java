/*
 * Posts each cache result, with its error and status code, to the application's UI handler, where
 * CacheResultRunnable hands it to the wrapped listener.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.ThreadUtil;

public class CacheResultDispatcher
  implements CacheResultListener
{
  private MCApplication app;
  /**
   * Package-private so CacheResultRunnable can read it when it runs.
   */
  CacheResultListener listener;
  
  public CacheResultDispatcher(MCApplication paramMCApplication, CacheResultListener paramCacheResultListener)
  {
    this.app = paramMCApplication;
    this.listener = paramCacheResultListener;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException, int paramInt)
  {
    ThreadUtil.runOnHandler(this.app.uiHandler, new CacheResultRunnable(this, paramObject, paramException, paramInt));
  }
}
