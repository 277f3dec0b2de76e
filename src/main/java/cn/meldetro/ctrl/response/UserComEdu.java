/*
 * Combines one user profile with company and education arrays; the profile is created up front,
 * while both arrays start null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.Education;
import cn.meldetro.ctrl.model.UserProfile;

public class UserComEdu implements KeepClass
{
    public UserProfile user = new UserProfile();
    public CompanyInfo[] com = null;
    public Education[] edu = null;
}
