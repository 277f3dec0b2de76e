/*
 * Request carrying one card uuid string, empty by default, not null.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class CardUuidRequest implements KeepClass {
    public String carduuid = "";
}
