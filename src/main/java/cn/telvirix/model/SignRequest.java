/*
 * Request fields pkey, psign, puid and ptime, empty or zero by default.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class SignRequest implements KeepClass {
    public String pkey = "";
    public String psign = "";
    public String puid = "";
    public long ptime = 0;
}
