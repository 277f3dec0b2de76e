/*
 * Request carrying a single verifystr string, empty by default rather than null.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.keep.KeepClass;

public class VerifyRequest implements KeepClass {
    public String verifystr = "";
}
