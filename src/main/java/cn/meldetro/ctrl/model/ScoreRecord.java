package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

/**
 * Per-profile score entry. score and hscore start at 100 rather than zero.
 */
public class ScoreRecord implements KeepClass {

	public String udatauuid = "";// 个人资料uuid
	public int score = 100;// 总通信分值
	public int hscore = 100;// 总通信热度
	public int clienttime = 0;// 分值产生的当地时间

}
