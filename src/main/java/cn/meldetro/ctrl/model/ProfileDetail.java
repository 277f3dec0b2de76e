/*
 * Serializable bundle of one UserProfile, created eagerly, with company and education arrays that
 * stay null until set.
 */
package cn.meldetro.ctrl.model;

import java.io.Serializable;

public class ProfileDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	public UserProfile user = new UserProfile();
	public CompanyInfo[] com = null;
	public Education[] edu = null;
}
