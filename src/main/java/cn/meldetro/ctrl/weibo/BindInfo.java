/*
 * Pairs an app user id with a Weibo uid; an empty id and a zero uid mean nothing is bound.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.ctrl.keep.KeepClass;

public class BindInfo
  implements KeepClass
{
  public String meldetroUid = "";
  public long weiboUid = 0L;
}
