/*
 * A KeepClass type with no fields, so it carries no state of its own.
 */
package cn.meldetro.ctrl.pref;

import cn.meldetro.ctrl.keep.KeepClass;

public class EmptyState implements KeepClass {

}
