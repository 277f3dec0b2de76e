/*
 * Wraps one long timestamp that starts at zero; unlike its neighbours, it does not implement
 * KeepClass.
 */
package cn.meldetro.ctrl.pref;

public class TimeHolder {
    public long timestamp = 0L;
}
