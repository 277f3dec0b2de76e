/*
 * One card uuid with longitude, latitude and time, zeros by default; LocationUploader fills these.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class LocationPoint implements KeepClass {
    public String carduuid = "";
    public double longitude = 0;
    public double latitude = 0;
    public long time = 0;
}
