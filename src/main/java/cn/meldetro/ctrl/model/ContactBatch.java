/*
 * Extends RequestModId with a cname and udatauuid plus arrays named after CompanyInfo's fields,
 * where ctel, cfax, cweb and cadd replace the numbered pairs.
 */
package cn.meldetro.ctrl.model;

import cn.meldetro.ctrl.response.RequestModId;

public class ContactBatch extends RequestModId {

	public String cname = "";//姓名
	public String udatauuid = "";//个人资料uuid

	/**
	 * Each array starts at length zero, so iterating a fresh instance sees no entries instead of a
	 * null.
	 */
	public String[] cuuid = new String[0];

	public String[] ctel = new String[0];
	public String[] cfax = new String[0];
	public String[] cweb = new String[0];
	public String[] cadd = new String[0];
	public String[] cpart = new String[0];
	public String[] ctitle = new String[0];
	public String[] cemail = new String[0];
	public String[] clogo = new String[0];
	public int[] cstart_y = new int[0];
	public int[] cstart_m = new int[0];
	public int[] cend_y = new int[0];
	public int[] cend_m = new int[0];
	public long[] createtime = new long[0];
	public long[] updatetime = new long[0];
}
