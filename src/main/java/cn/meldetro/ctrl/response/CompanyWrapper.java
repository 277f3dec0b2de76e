/*
 * Wraps one CompanyContact that is built up front, so data.company is non-null by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class CompanyWrapper implements KeepClass
{
	public CompanyContact company = new CompanyContact();
}
