/*
 * Describes one linked social account by udatauuid, wid, flg, name, avatar, vflg, vreason and
 * desc, plus an int _provenance that starts at 0.
 */
package cn.meldetro.ctrl.weibo2;

import cn.meldetro.ctrl.keep.KeepClass;

public class SocialContact implements KeepClass {
    public String udatauuid = "";
    /**
     * Here wid is a long, while WeiboAuth keeps its wid as a string.
     */
    public long wid = 0L;
    public int flg = 0;
    public String name = "";
    public String avatar = "";
    public int vflg = 0;
    public String vreason = "";
    public String desc = "";
    /** 数据来源 */
    public int _provenance = 0;

}
