/*
 * Request listing FileInfo entries with pkey, psign and ptime fields, empty by default.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class FileUploadRequest implements KeepClass {
    public FileInfo[] files = new FileInfo[0];
    public String pkey="";
    public String psign="";
    public long ptime=0;
}
