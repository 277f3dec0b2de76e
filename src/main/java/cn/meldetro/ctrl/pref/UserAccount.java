/*
 * Holds the signed-in account's id, names, password, token, status and two sync times; the status
 * codes are defined as constants at the bottom.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserAccount implements KeepClass {
    public String user_id = "";
    public String user_name = "";
    public String user_account = "";
    public String user_account_show = "";
    public String user_password = "";
    public String user_token = "";
    /**
     * Starts at 0, which equals STATUS_NORMAL; STATUS_TRIAL is 1.
     */
    public int user_status = 0;
    public long get_time_sync = 0L;
    public long get_time_message = 0L;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_TRIAL = 1;
}
