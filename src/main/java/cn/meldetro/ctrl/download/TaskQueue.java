/*
 * Keeps two lists under the object's lock. pending holds tasks waiting for a worker, and finished
 * holds tasks handed out by poll until their done flag is set. enqueue removes duplicates by url,
 * and poll serves pending tasks newest first.
 */
package cn.meldetro.ctrl.download;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import cn.meldetro.module.c.ResultCallback;

class TaskQueue {
  private ArrayList finished = new ArrayList();
  private ArrayList pending = new ArrayList();

  /**
   * 在待命队列中增加一个下载任务
   * @param resultCallback 结果回调
   * @param file 文件本地地址
   * @param url 文件网络地址
   * @param data post的数据，可以为null
   * @return 0:正在下载；1:新建下载；2:优先下载
   */
  public synchronized int enqueue(ResultCallback resultCallback, File file, String url, byte[] data){
    int result = -1;
    int idx = indexOfUrl(finished, url);
    if(idx > -1){ //正在下载
      result = 0;
    }else{ //有重复的下载吗？
      idx = indexOfUrl(pending, url);
      DownloadTask task = null;
      // A pending duplicate is taken out and added again at the end, which poll serves first. Its
      // callback, file and data are replaced by the new request's.
      if(idx > -1){ //有重复下载：高速插队处理
        task = (DownloadTask)pending.remove(idx);
      }else{ //没有重复下载
        task = new DownloadTask();
        task.url = url;
      }
      task.callback = resultCallback;
      task.file = file;
      task.data = data;
      pending.add(task);
      // For example, a url already pending yields idx 0 or more and returns 2, while an unseen url
      // yields -1 and returns 1.
      result = idx > -1 ? 2 : 1;
    }
    return result;
  }

  public synchronized DownloadTask poll(){
    // Done tasks are purged only when poll runs, not at the moment they finish.
    removeDone(finished);
    DownloadTask task = null;
    int size = pending.size();
    if(size > 0){
      // Taking from the end makes pending last-in first-out: with A and then B enqueued, B is
      // served first.
      task = (DownloadTask)pending.remove(size-1);
      finished.add(task);
    }
    return task;
  }

  //删除已完成的下载任务
  private static int removeDone(ArrayList tasks){
    int count = 0;
    for(Iterator it=tasks.iterator(); it.hasNext();){
      DownloadTask task = (DownloadTask) it.next();
      if(task.done){
        it.remove();
        count++;
      }
    }
    return count;
  }

  /**
   * Returns the index of the first task with an equal url, or -1 for a null url or no match.
   */
  private static int indexOfUrl(ArrayList tasks, String url){
    int idx = -1;
    if(url != null){
      int size = tasks.size();
      for(int i=0; i<size; i++){
        DownloadTask task = (DownloadTask)tasks.get(i);
        if(task != null && url.equals(task.url)){
          idx = i;
          break;
        }
      }
    }
    return idx;
  }
}
