/*
 * Sends a weibo id and a udatauuid along with a show array that starts null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

import gao.weibo.models.ModWeiboShows;

public class WeiboShowRequest implements KeepClass {
    public long weibo_id = 0L;
    public String udatauuid = "";
    public ModWeiboShows[] show = null;
}
