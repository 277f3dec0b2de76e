package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

/**
 * Every field has a non-null default value.
 */
public class Reminder implements KeepClass {

	public int remindid = 0;// 通知编号
	public int type = 0;// 通知类型
	public String template = "";// 模板编号
	public int level = 0;// 重要级别
	public String txt1 = "";// 大标题
	public String txt2 = "";// 小标题
	public String txt3 = "";// 备用
	public String pic = "";// 图片地址
	public String btn1txt = "";// 左边按钮文字
	public int btn1op = 0;// 左边按钮功能
	public String btn1url = "";// 左边按钮参数
	public String btn2txt = "";// 右边按钮文字
	public int btn2op = 0;// 右边按钮功能
	public String btn2url = "";// 右边按钮参数
	public int slideexit = 0;// 滑动后隐藏通知,1-是,0-否
	public long createdt = 0;// 通知创建日期
	public long expireddt = 0;// 通知过期日期
	public int exitflg = 0;// 用户是否主动关闭 0-否 1-是
}
