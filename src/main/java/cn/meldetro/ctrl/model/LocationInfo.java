/*
 * Holds a userdatauuid with two double coordinates, lnt and lat, both starting at zero.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class LocationInfo implements KeepClass {

	public String userdatauuid = "";

	public double lnt = 0.000000;

	public double lat = 0.000000;

}
