/*
 * Posts each two-argument result to the application's UI handler, where UiResultRunnable calls the
 * wrapped listener. WeiboRequester.createCallback wraps each listener it is given this way.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.ThreadUtil;

public class UiResultListener
  implements ResultListener
{
  private MCApplication app;
  ResultListener listener;
  
  public UiResultListener(MCApplication paramMCApplication, ResultListener paramResultListener)
  {
    this.app = paramMCApplication;
    this.listener = paramResultListener;
  }
  
  @Override
  public void onResult(Object paramObject, Exception paramException)
  {
    ThreadUtil.runOnHandler(this.app.uiHandler, new UiResultRunnable(this, paramObject, paramException));
  }
}
