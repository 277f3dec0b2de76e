/*
 * Holds an array of MkxCard entries, empty by default rather than null.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.uploadSdk.MkxCard;

public class CardListData implements KeepClass {
    public MkxCard[] card = new MkxCard[0];
}
