/*
 * Wraps one clientid string, which is empty by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class ClientIdHolder implements KeepClass {
    public String clientid = "";
}
