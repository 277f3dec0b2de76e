/*
 * Carries an old and a new pair of uid and token, each empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UidTokenChangeRequest implements KeepClass
{
    public String olduid = "";
    public String oldtoken = "";
	public String newuid = "";
	public String newtoken = "";
}
