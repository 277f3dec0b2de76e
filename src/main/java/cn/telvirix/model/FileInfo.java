/*
 * Describes one file by uuid string and size, empty and zero.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class FileInfo implements KeepClass {
    public String uuid = "";
    public long size = 0;
}
