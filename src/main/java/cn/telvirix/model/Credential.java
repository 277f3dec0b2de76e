/*
 * Holds a uid and token string, both empty by default, not null.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class Credential implements KeepClass {
    public String uid = "";
    public String token = "";
}
