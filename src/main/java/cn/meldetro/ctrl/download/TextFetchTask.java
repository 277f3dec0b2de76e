/*
 * Runnable that sends a GET with the given headers, using the owning TextDownloader as the
 * response handler, and passes the resulting text or null to the callback.
 */
package cn.meldetro.ctrl.download;

import java.util.List;

import cn.meldetro.module.c.ResultCallback;

class TextFetchTask implements Runnable{
  final TextDownloader owner;
  final ResultCallback callback;
  final String url;
  final List list;

  TextFetchTask(TextDownloader owner, ResultCallback callback, String url, List list){
    this.owner = owner;
    this.callback = callback;
    this.url = url;
    this.list = list;
  }

  @Override
  public void run(){
    callback.onResult2(owner.executor.get(url, list, owner));
  }
}
