/*
 * Wraps an int array of ids that starts empty rather than null.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class IdListHolder implements KeepClass {
    public int[] ids = new int[0];
}
