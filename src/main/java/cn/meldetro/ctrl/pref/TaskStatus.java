/*
 * Tracks a task's id and count, a pop_dlg value, and a status code that takes one of the constants
 * below.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class TaskStatus implements KeepClass {
    public static final int UNSTART = 0;
    public static final int UNFINISH = 1;
    /**
     * No constant is defined for 2: the codes jump from UNFINISH (1) to UNUPLOAD (3).
     */
    public static final int UNUPLOAD = 3;
    public static final int FINISHED = 4;


    public int pop_dlg = 0;
    public int task_id = 0; //- 任务id
    /**
     * Starts at 0, which equals UNSTART.
     */
    public int statu = 0;
    public int number = 0; //- 任务的数目

}
