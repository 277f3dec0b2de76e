/*
 * Describes the device and the app: time, zone, OS and its number, model, brand, channel, version
 * strings, network, mid, token and uid.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class DeviceInfoRequest implements KeepClass
{
	public long time = 0L;
	/**
	 * Zone defaults to 8, while the other numeric field, time, starts at 0.
	 */
	public int zone = 8;
	public String os = "";
	public String osno = "";
	public String model = "";
	public String brand = "";
	public String channel = "";
	public String ver = "";
	public String verno = "";
	public String network = "";
	public String mid = "";
    public String token = "";
    public String uid ="";
}
