/*
 * Holds the user's own card details as string fields, plus one boolean flag that starts false.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class SelfProfile implements KeepClass {
    public boolean _isRequestedUserSelf = false;

    /**
     * Each string field starts as an empty string rather than null, so text can be shown without a
     * null check.
     */
    public String username = "";
    public String account = "";
    public String pic = "";
    public String comname = "";
    public String depart = "";
    public String title = "";
    public String duty = "";
    public String mobile = "";
    public String tel = "";
    public String email = "";
    public String address = "";
}
