/*
 * Result of getBindState: no matching binding, a valid binding, or a matching binding whose
 * session has expired.
 */
package cn.meldetro.ctrl.weibo;

public enum BindState
{
  UNBIND, BINDED, OVERDUE;
}
