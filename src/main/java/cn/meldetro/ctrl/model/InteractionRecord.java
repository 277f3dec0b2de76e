/*
 * Interaction entry whose type is one of the TYPE_ constants, with string fields starting empty
 * and numbers at zero. It is Cloneable, and copy() makes a field-by-field duplicate.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class InteractionRecord implements KeepClass, Cloneable {

	public static final int TYPE_FST = 0; // 第一次添加或编辑时获取的坐标...
	public static final int TYPE_CAL = 1; // 通话
	public static final int TYPE_SMS = 2; // 短信
	public static final int TYPE_EML = 3; // 邮件
	public static final int TYPE_MET = 4; // 会面
	public static final int TYPE_TXT = 5; // 便签
	public static final int TYPE_RQT = 6; // 预约
	public static final int TYPE_AGR = 7; // 会议

	public String tluuid = "";
	/**
	 * The default type is TYPE_CAL (1), not TYPE_FST (0).
	 */
	public int type = TYPE_CAL;
	public int duration = 0;
	public String direction = "";
	public String mobile = "";
	public String email = "";
	public String title = "";
	public String attachment = "";
	public String content = "";
	public double longitude = 0.0;
	public double latitude = 0.0;
	public long createtime = 0;
	public long updatetime = 0;
	public String address = "";
	public String getaddress = "";
	public long mobiletime = 0;
	public String udatauuid = "";

	/**
	 * Object.clone copies every field. All fields here are primitives or immutable Strings, so the
	 * copy can be changed without affecting the source. The exception cannot arise because the
	 * class implements Cloneable, but if it did, null would be returned.
	 */
	public InteractionRecord copy() {
		InteractionRecord rev = null;
		try {
			rev = (InteractionRecord) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return rev;
	}

	@Override
	public Object clone() {
		return copy();
	}

}
