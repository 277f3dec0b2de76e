/*
 * Pairs UserAuthInfo and WeiboAuth, both created up front so neither starts null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserWeiboWrapper implements KeepClass {
    public UserAuthInfo user = new UserAuthInfo();
    public WeiboAuth weibo = new WeiboAuth();
}
