/*
 * Declares no methods; implementing it only tags a type.
 */
package cn.meldetro.ctrl.keep;

public interface KeepClass {
}
