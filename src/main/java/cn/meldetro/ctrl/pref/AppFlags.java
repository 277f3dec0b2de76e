/*
 * Holds a handful of mutable flags and counters as public fields; isFirstDownloading has no
 * initializer, so it starts false.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class AppFlags implements KeepClass {

    public int timelineAnimDist = 0;
    /**
     * Starts null rather than empty, so any reader must check for null first.
     */
    public String rcUuid = null;
    /** 上传的联系人个数（总和） */
    public int uploadCtTotal = 0;
    /** 是否获得输入焦点 */
    public boolean t9GetFocus = false;
    /** 是否第一次下载数据 */
    public boolean isFirstDownloading;

}
