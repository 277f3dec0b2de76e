/*
 * Holds a language string, a width, a height and a type, defaulting to empty and zero; nested in
 * CountLogsEvents.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class CountInfo implements KeepClass {
    public String lang = "";
    public int width = 0;
    public int height = 0;
    public String type = "";
}
