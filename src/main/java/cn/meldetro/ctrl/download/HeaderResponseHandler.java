/*
 * Turns a response into the value of one header, named by the owning HeaderFetchTask.
 */
package cn.meldetro.ctrl.download;

import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import cn.meldetro.module.http.HttpResponseHandler;
import cn.meldetro.module.log.Logger;

/**
 * 访问后返回指定头部的值
 */
class HeaderResponseHandler implements HttpResponseHandler{
  final HeaderFetchTask task;

  HeaderResponseHandler(HeaderFetchTask task){
    this.task = task;
  }

  @Override
  public Object onResponse(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    return readHeader(url, response, httpStatusCode, content, error);
  }

  public String readHeader(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    String ret = null;
    StringBuilder sbMessage = new StringBuilder();
    if(ResponseChecker.checkResponse(url, httpStatusCode, content, error, sbMessage)){
      // Only the first header with that name counts. If the response lacks it, ret stays null, and
      // null is both logged and returned.
      Header head = response.getFirstHeader(task.headerName);
      if(head != null){
        ret = head.getValue();
      }
      // After a passing check, sbMessage is still empty, so this log line holds only the url, key
      // and value.
      Logger.log(sbMessage.append("地址:" + url).append("; key:" + task.headerName).append("; value:" + ret));
    }else{
      Logger.log(sbMessage);
    }
    return ret;
  }
}
