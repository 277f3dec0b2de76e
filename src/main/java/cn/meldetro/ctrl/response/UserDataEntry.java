/*
 * One user data item made of dataname, stime as a long, udatauuid and link.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserDataEntry implements KeepClass {
    public String dataname = "";
    public long stime = 0L;
    public String udatauuid = "";
    public String link = "";
}
