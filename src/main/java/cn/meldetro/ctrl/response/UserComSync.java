/*
 * Pairs UserProfile and CompanyInfo arrays, both null by default; it has the same shape as
 * UserComSyncList.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;

public class UserComSync implements KeepClass {
    public UserProfile[] userdata = null;
    public CompanyInfo[] com = null;
}
