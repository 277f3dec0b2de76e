/*
 * Wraps a plain int array that starts empty, so length checks work without a null test.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class IntArrayHolder implements KeepClass{
    public int[] array = new int[0];
}
