/*
 * Public SDK setting fields, all empty strings except channel, plus a boolean flag that defaults
 * to false.
 */
package cn.telvirix.config;

import cn.meldetro.ctrl.keep.KeepClass;

public class SdkConfig implements KeepClass {
    public String uid = "";
    public String token = "";

    public String pkey = "";
    public String psecret = "";

    public String channel = "AOM";
    public String sdcardPath = "";

    public boolean isBeProhibit = false;
}
