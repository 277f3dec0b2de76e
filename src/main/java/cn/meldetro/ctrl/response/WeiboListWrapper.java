/*
 * Wraps a SocialContact array under weibos that starts empty rather than null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.weibo2.SocialContact;

public class WeiboListWrapper implements KeepClass
{
    public SocialContact[] weibos = new SocialContact[0];
}
