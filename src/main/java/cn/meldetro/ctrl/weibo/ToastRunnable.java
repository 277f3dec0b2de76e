/*
 * Shows a long toast of the message's toString on the UI handler; DateUtils.showToast posts it.
 */
package cn.meldetro.ctrl.weibo;

import android.widget.Toast;

import cn.meldetro.app.MCApplication;

final class ToastRunnable
  implements Runnable
{
  final MCApplication app;
  final Object message;
  
  ToastRunnable(MCApplication paramMCApplication, Object paramObject)
  {
    this.app = paramMCApplication;
    this.message = paramObject;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.app, this.message.toString(), 1).show();
  }
}
