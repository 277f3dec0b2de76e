/*
 * Holds an array of card uuid strings, empty by default, never null.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class CardUuidList implements KeepClass {
    public String[] carduuid = new String[0];
}
