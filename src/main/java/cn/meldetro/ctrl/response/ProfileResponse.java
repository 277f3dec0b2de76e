/*
 * Adds a ScoreTimestamp payload, created up front, to the base status.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.model.ScoreTimestamp;

public class ProfileResponse extends BaseResponse
{
	public ScoreTimestamp data = new ScoreTimestamp();
}
