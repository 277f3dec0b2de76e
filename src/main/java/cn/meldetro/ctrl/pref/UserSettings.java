/*
 * Collects per-user YES/NO flags stored as ints, timestamps for agreement, SMS, calls and email,
 * contact-upload progress counters, and task download state.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserSettings implements KeepClass {

    public static final int YES = 1;
    public static final int NO = 0;

    /**
     * Each YES/NO flag starts at NO (0); YES is 1, and the upload counters below also start at 0.
     */
    public int isbk=NO;

    /** 是否已打开应用程序 */
    public int isOpen=NO;
    /** 1:已登录；0:未登录 */
    public int islogin=NO;
    public int isSlide=NO;
    public int isAllow=NO;

    /** 1:用户已同意；0:用户未同意； */
    public int isAgree = NO;
    /** 1:已上传联系人 */
    public int isUpload = NO;


    /** 用户同意的时间戳 */
    public long timeAgree = 0L;
    /** 短信的时间戳 */
    public long timeSms = 0L;
    /** 电话呼叫的时间戳 */
    public long timeCall = 0L;
    /** 邮件发送的时间戳 */
    public long timeEmail = 0L;

    /** 联系人上传结束的id */
    public int uploadCtEndId = 0;
    /** 客户端通讯录上传状态 */
    public int uploadCtState = 0;
    /** 联系人上传个数（总和） */
    public int uploadCtTotal = 0;
    /** 联系人剩余个数 */
    public int uploadCtRest = 0;
    /** 是否第一次上传联系人 */
    public int uploadCtFirst = 0;

    /** 微博通知 */
    public int notification_weibo = NO;

    public int isOpenContact = NO;


    /**
     * Starts at NO, and taskGetTime below starts at 0 until a task time is stored.
     */
    public int isDownTask = NO;
    /** 任务的获取时间 */
    public long taskGetTime = 0L;

}
