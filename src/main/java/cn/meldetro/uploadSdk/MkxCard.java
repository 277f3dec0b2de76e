package cn.meldetro.uploadSdk;

import cn.meldetro.ctrl.keep.KeepClass;

/**
 * A card of the upload service: "100" in fields marks a local candidate, "200" a server card.
 */
public class MkxCard implements KeepClass {
    public String carduuid = "";
    public String name = "";
    public String cname = "";
    public String logo = "";
    public String fields = "";
    public int audit = 0;
    public long createtime = 0L;
    public int flag = 0;
}
