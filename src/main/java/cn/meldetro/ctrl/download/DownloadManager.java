/*
 * Accepts download requests, puts them on a shared TaskQueue, and submits a worker to a two-thread
 * HTTP executor; the worker drains the queue and saves each response to its file. The worker keeps
 * activeCount itself. Requests with a null url, file or callback never reach the queue and get
 * false at once.
 */
package cn.meldetro.ctrl.download;

import java.io.File;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.log.Logger;

/**
 * 多线程下载器管理类。每个下载器可以有多个下载线程，所有的http请求都由ExecutorHttpClient线程池管理。
 */
public class DownloadManager{
  int activeCount = 0; //当前正在下载的线程个数

  TaskQueue queue = new TaskQueue();
  ExecutorHttpClient executor = new ExecutorHttpClient(2);
  private DownloadWorker worker = new DownloadWorker(this);

  /**
   * Tries file.tmp0, file.tmp1, and so on, and returns the first name not on disk. For example,
   * with a.zip.tmp0 present, a.zip gives a.zip.tmp1. A null file gives null.
   */
  static File nextTempFile(File file){
    File tmp = null;
    if(file != null){
      for(int i=0; ; i++){
        tmp = new File(file.getPath() + ".tmp" + i);
        if(!tmp.exists()){
          return tmp;
        }
      }
    }
    return tmp;
  }

  /**
   * 下载指定url的文件并保存到file中
   * @param url 请求地址
   * @param file 保存的文件
   * @param resultCallback 结果回调，res==true表明下载成功
   */
  public void download(String url, File file, ResultCallback resultCallback){
    downloadWithData(url, file, null, resultCallback);
  }

  /**
   * 下载指定url的文件并保存到file中，可以在下载时使用data来post一段数据
   * @param url 请求地址
   * @param file 保存的文件
   * @param data post的数据
   * @param resultCallback 结果回调，res==true表明下载成功
   */
  public void downloadWithData(String url, File file, byte[] data, ResultCallback resultCallback){
    if(url != null && file != null && resultCallback != null){
      // The enqueue code only picks the log line: 0 means the url is already in progress, 1 is a
      // new task, and 2 is a pending duplicate moved to the front.
      switch(queue.enqueue(resultCallback, file, url, data)){
      case 0:
        Logger.log("下载中:"+url);
        break;
      case 1:
        Logger.log("下载入栈:"+url);
        break;
      case 2:
        Logger.log("下载优先:"+url);
        break;
      }

      // When two workers are already looping, no new submit is made, because a running worker will
      // poll the new task from the queue.
      if(activeCount < 2){
        executor.execute(worker);
      }
    }else{
      Logger.log("下载参数为空！");
      if(resultCallback != null){
        resultCallback.onResult2(false);
      }
    }
  }
}
