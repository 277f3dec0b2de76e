/*
 * Carries a message request with a target udatauuid, mobile, email, content and sms text, plus a
 * type that defaults to 1.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class SendMessageRequest implements KeepClass
{
	public String udatauuid = "";
    public String mobile = "";
    public String email = "";
    public int type = 1;
    public String content = "";
    public String sms = "";
}
