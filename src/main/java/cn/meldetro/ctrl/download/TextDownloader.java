/*
 * Runs text and header fetches asynchronously on a single-thread HTTP executor. fetchText queues a
 * TextFetchTask that uses this object as the response handler, so readTextResponse turns the body
 * into a string. fetchHeader queues a HeaderFetchTask with its own handler. Either way the
 * callback gets a string, or null on a non-200 status or an unreadable body.
 */
package cn.meldetro.ctrl.download;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.http.HttpResponseHandler;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;

/**
 * 文本下载器，支持一般的get方法，以及提取指定的头部信息值
 */
public class TextDownloader implements HttpResponseHandler{
  //单线程
  private final int threadCount = 1;
  /**
   * Package-visible so that both fetch task classes can send requests on it.
   */
  ExecutorHttpClient executor;

  public TextDownloader(){
    executor = new ExecutorHttpClient(threadCount);
  }

  @Override
  public Object onResponse(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    return readTextResponse(url, response, httpStatusCode, content, error);
  }

  public String readTextResponse(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    String ret = null;
    StringBuilder sbMessage = new StringBuilder();
    if(ResponseChecker.checkResponse(url, httpStatusCode, content, error, sbMessage)){
      // The body is decoded with the platform default charset, and ret stays null when
      // readAllBytes returns null.
      byte[] bytes = FileUtil.readAllBytes(content);
      if(bytes != null){
        ret = new String(bytes);
      }
      // sbMessage is empty here, so only the url and the content are logged.
      Logger.log(sbMessage.append("地址:" + url).append("; 内容:" + ret));
    }else{
      Logger.log(sbMessage);
    }
    return ret;
  }

  /**
   * 异步将指定url中的文本返回给回调函数
   * @param url 请求地址
   * @param headers 请求的头部，可以为null
   * @param callback 参数: 返回文本内容
   */
  public void fetchText(String url, List headers, ResultCallback callback){
    // Returns at once, and the callback is invoked later from the queued task.
    executor.execute(new TextFetchTask(this, callback, url, headers));
  }

  /**
   * 异步查询发送请求后，返回头部中指定键的值
   * @param url 请求地址
   * @param headers 请求的头部，可以为null
   * @param key 头部的键名
   * @param callback 回调。参数：键名对应的值
   */
  public void fetchHeader(String url, List headers, String key, ResultCallback callback){
    executor.execute(new HeaderFetchTask(this, url, headers, key, callback));
  }
}
