/*
 * Describes one task by id, name, intro text, type and number, each defaulting to zero or an empty
 * string.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class TaskInfo implements KeepClass {
    public int task_id = 0;
    public String task_name = "";
    public String task_intro = "";
    public int task_type = 0;
    public int task_number = 0;
}
