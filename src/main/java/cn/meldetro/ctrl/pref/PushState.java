/*
 * Holds push tokens, the saved-card date and count, the call-display bar's X and Y position, and a
 * few display values as public fields.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class PushState implements KeepClass{
    /** 推送token */
    public String pushToken = "";
    /**
     * These two token strings have no initializer, so they start null, unlike pushToken, which
     * starts empty.
     */
    public String getui_token_upload;
    public String getui_token_local;
    public int backup_showNum = 0;

    /** 保存名片的日期 */
    public String pushSaveCardDate = null;
    public int pushSaveCardTime = 0;
    /** 来电显示条的X坐标 */
    public int callshow_x = 0;
    /** 来电显示条的Y坐标 */
    public int callshow_y = 0;
    public long score_time = 0L;
    public int nearlist_is_show = 0;
}
