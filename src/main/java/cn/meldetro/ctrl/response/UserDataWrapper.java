/*
 * Wraps a SelfProfile under userdata, created up front so it is non-null by default.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.pref.SelfProfile;

public class UserDataWrapper implements KeepClass
{
    public SelfProfile userdata = new SelfProfile();
}
