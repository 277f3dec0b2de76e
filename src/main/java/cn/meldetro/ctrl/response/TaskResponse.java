/*
 * Adds a ProfileDetail payload, created up front, to the base status.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.model.ProfileDetail;

public class TaskResponse extends BaseResponse
{
	public ProfileDetail data = new ProfileDetail();
}
