/*
 * An address string with double x and y, defaulting to empty and zero; ContactSummary holds one in
 * _coord.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class MapPoint implements KeepClass {

	public String address = "";
	public double x = 0;
	public double y = 0;

}
