/*
 * Wraps an MkxCard array that starts empty rather than null.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.uploadSdk.MkxCard;

public class CardListHolder implements KeepClass {
    public MkxCard[] cards = new MkxCard[0];
}
