/*
 * Carries the login fields account, pwd, pid, muid, and the previous uid, mid and token; each
 * starts as an empty string.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class AccountLoginRequest implements KeepClass {
    public String account = "";
    public String pwd = "";
    public String pid = "";
    public String olduid = "";
    public String oldmid = "";
    public String muid = "";
    public String oldtoken = "";
}
