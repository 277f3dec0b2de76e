package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.response.RequestModId;

import java.io.Serializable;

/**
 * Fields have no initial values, so the strings start as null.
 */
public class Education extends RequestModId implements Serializable {

	private static final long serialVersionUID = 1L;

	public String euuid;//学历详细资料uuid

	public String eschool;//学校

	public String especialty;//专业

	public String ebackground;//文化程度

	public int estart_y;//开始年份

	public int estart_m;//开始月份

	public int eend_y;//结束年份

	public int eend_m;//结束月份

	public long createtime;//创建时间
	public long updatetime;//更新时间
}
