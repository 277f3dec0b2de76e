/*
 * Runnable that sends a GET through the owning TextDownloader's executor and passes the named
 * response header's value, or null, to the callback.
 */
package cn.meldetro.ctrl.download;

import java.util.List;

import cn.meldetro.module.c.ResultCallback;

class HeaderFetchTask implements Runnable{
  final ResultCallback callback;
  final String headerName;
  final List list;
  final String url;
  final TextDownloader owner;

  HeaderFetchTask(TextDownloader owner, String url, List headers, String key, ResultCallback callback){
    this.owner = owner;
    this.url = url;
    this.list = headers;
    this.headerName = key;
    this.callback = callback;
  }

  @Override
  public void run(){
    String ret = (String)owner.executor.get(url, list, new HeaderResponseHandler(this));
    callback.onResult2(ret);
  }
}
