/*
 * Copies a 200 response body into the task's file through a temporary sibling file, and returns
 * true when the copy finishes without an IOException. Any other status is logged through
 * ResponseChecker and gives false.
 */
package cn.meldetro.ctrl.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;

import cn.meldetro.module.http.HttpResponseHandler;
import cn.meldetro.module.log.Logger;

/**
 * 负责处理下载的结果并保存到本地文件
 */
class DownloadResponseHandler implements HttpResponseHandler{
  final DownloadManager manager;
  private DownloadTask task;

  public DownloadResponseHandler(DownloadManager manager, DownloadTask task){
    this.manager = manager;
    this.task = task;
  }

  @Override
  public Object onResponse(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    return saveResponse(url, response, httpStatusCode, content, error);
  }

  public Boolean saveResponse(String url, HttpResponse response, int httpStatusCode,
        InputStream content,
        Exception error){
    boolean success = false;
    StringBuilder sbMessage = new StringBuilder();
    if(ResponseChecker.checkResponse(url, httpStatusCode, content, error, sbMessage)){
      OutputStream output = null;
      // The body goes to a fresh .tmpN name, so nothing is written under the target name while the
      // copy is in progress.
      File tmpFile = DownloadManager.nextTempFile(task.file);
      try{
        output = new BufferedOutputStream(new FileOutputStream(tmpFile));
        byte data[] = new byte[8192];
        // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
        for(int len = 0; (len = content.read(data)) > -1; ){
          output.write(data, 0, len);
        }
        // If the target already exists, the new copy is deleted and the existing file is kept, yet
        // success is still reported as true.
        if(task.file.exists()){
          tmpFile.delete();
        }else{
          tmpFile.renameTo(task.file);
        }
        success = true;
        Logger.log("成功下载:"+url);
      }catch(FileNotFoundException ex){
        Logger.log(ex);
      }catch(IOException ex){
        Logger.log(ex);
      }finally{
        // Both streams are closed here on every path through the try, and errors from close are
        // ignored.
        if(content != null){
          try{
            content.close();
          }catch(IOException ex){
          }
        }
        if(output != null){
          try{
            output.close();
          }catch(IOException ex){
          }
        }
      }
    }else{
      Logger.log(sbMessage.toString());
    }
    return success;
  }
}
