/*
 * Holds a modification id string, which the constructor fills from the current time.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class RequestModId implements KeepClass {
    public String _modId = "";

    public RequestModId() {
        // Concatenating with an empty string turns the millisecond count into decimal text, so
        // 12345 becomes "12345"; two objects made in the same millisecond get the same id.
        _modId = "" + System.currentTimeMillis();
    }
}
