/*
 * Pairs a master string with an array of UserDataEntry items that is null by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class MasterUserList implements KeepClass {
    public String master = "";
    public UserDataEntry[] userdata = null;
}
