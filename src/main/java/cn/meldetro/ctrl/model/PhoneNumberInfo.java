/*
 * Lookup result filled by MobileCodeManager.parseInfo and cached by number.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class PhoneNumberInfo implements KeepClass {

	public String number = "";// 手机号码
	public String province = "";// 省份
	public String city = "";// 城市
	public String info = "";
}
