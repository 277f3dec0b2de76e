/*
 * Request with a ptime value, card uuid array, and type "all" by default.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class CardQueryRequest implements KeepClass {
    public long ptime = 0;
    public String[] carduuid = new String[0];
    public String type = "all";
}
