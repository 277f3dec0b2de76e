/*
 * Loops taking tasks from the manager's queue until poll returns null. Each task is sent as a POST
 * when it has data and as a GET otherwise, and the handler's Boolean goes to the callback.
 */
package cn.meldetro.ctrl.download;

import org.apache.http.entity.ByteArrayEntity;

import cn.meldetro.module.log.Logger;

class DownloadWorker implements Runnable{
  final DownloadManager manager;

  DownloadWorker(DownloadManager manager){
    this.manager = manager;
  }

  @Override
  public void run(){
    manager.activeCount++;
    while(true){
      DownloadTask task = manager.queue.poll();
      if(task == null){
        break;
      }else{
        Boolean res;
        if(task.data != null){
          ByteArrayEntity entity = new ByteArrayEntity(task.data);
          res = (Boolean)manager.executor.post(task.url, null, entity, new DownloadResponseHandler(manager, task));
        }else{
          res = (Boolean)manager.executor.get(task.url, null, new DownloadResponseHandler(manager, task));
        }

        if(task.callback != null){
          // A null result from the executor is reported as false.
          task.callback.onResult2(res == null ? false : res.booleanValue());
        }
        // Setting done lets the next poll purge the task from the in-progress list, so the same
        // url can then be queued as new.
        task.done = true;
      }
    }
    manager.activeCount--;
    if(manager.activeCount == 0){
      Logger.log("——————停止下载——————");
    }
  }
}
