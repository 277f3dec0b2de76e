/*
 * Pairs arrays of UserDataUuid and ComEntry, both starting empty rather than null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;

public class UserComList implements KeepClass
{
    public UserDataUuid[] userdata = new UserDataUuid[0];
    public ComEntry[] com = new ComEntry[0];
}
