/*
 * Stored as _search in every ContactSummary. It holds three byte arrays starting empty, begin/end
 * index pairs, a selection flag, coordinates and repeatid, all false or zero by default.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class PinyinIndex implements KeepClass {

	public int sortChar = 0;
	public byte[] pinyin = new byte[0];
	public byte[] pyname = new byte[0];
	public byte[] pycname = new byte[0];
	public String coname = "";
	public int begin1 = 0;
	public int end1 = 0;
	public int begin2 = 0;
	public int end2 = 0;
	public boolean isSelected = false;
	public double lnt = 0;
	public double lat = 0;
	public int repeatid = 0;
}
