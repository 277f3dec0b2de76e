/*
 * Mutable record of one download: url, target file, optional POST body, callback, and the done
 * flag that TaskQueue checks.
 */
package cn.meldetro.ctrl.download;

import java.io.File;

import cn.meldetro.module.c.ResultCallback;

/**
 * 多线程下载任务
 */
class DownloadTask {
  public ResultCallback callback = null;
  public File file = null;
  public String url = null;
  public byte[] data = null;
  public boolean done = false;
}
