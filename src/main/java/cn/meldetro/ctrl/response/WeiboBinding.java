/*
 * Holds a numeric weibo id and a token, with show and tag arrays of weibo model types; both arrays
 * start null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

import gao.weibo.models.ModWeiboShows;
import gao.weibo.models.ModWeiboTags;

public class WeiboBinding implements KeepClass {
    public long weibo_id = 0L;
    public String wtoken = "";
    public ModWeiboShows[] show = null;
    public ModWeiboTags[] tags = null;
}
