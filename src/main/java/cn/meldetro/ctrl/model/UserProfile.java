/*
 * Serializable profile record extending RequestModId; ProfileDetail holds one as its user part.
 * Every string starts empty and every number at zero, so a fresh instance needs no null checks
 * before its fields are read or compared.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.response.RequestModId;

import java.io.Serializable;

public class UserProfile extends RequestModId implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized profiles readable after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	public String udatauuid = "";//个人资料uuid
	public String name = "";//姓名
	public String mobile1 = "";//手机号码1
	public String mobile2 = "";//手机号码2
	public String email1 = "";//邮箱1
	public String email2 = "";//邮箱2
	public String tel1 = "";//电话1
	public String tel2 = "";//电话2
	public String qq1 = "";
	public String qq2 = "";
	public String weixin1 = "";
	public String weixin2 = "";
	public String weibo1 = "";
	public String weibo2 = "";
	public String skype = "";
	public String blog = "";
	public String wangwang = "";
	public String linkedin = "";
	/**
	 * The birthday is stored as three separate ints, each 0 until set, not as a single date value.
	 */
	public int birthday_year = 0;
	public int birthday_month = 0;
	public int birthday_day = 0;
	public String tags = "";
	public String blood = "";
	public String sign = "";
	public String pic = "";
	public String urlpic = "";
	/**
	 * picsize and bksize are longs, while pic_upload_type is an int.
	 */
	public long picsize = 0;
	public String bkpic = "";
	public int pic_upload_type = 0;
	public long bksize = 0;
	public int score = 0;
	public int hscore = 0;
	public long createtime = 0;
	public long updatetime = 0;
	public int source = 0;
	public String sourceid = "";
	public String link = "";
}
