/*
 * Wraps a Contact array that starts empty rather than null, so callers can iterate it directly.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.Contact;

public class CardArrayHolder implements KeepClass {
    public Contact[] array = new Contact[0];
}
