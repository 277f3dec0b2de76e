/*
 * Adds a score list, reached as data.scorelist, to the base status.
 */
package cn.meldetro.ctrl.response;

public class ScoreResponse extends BaseResponse
{
	public ScoreWrapper data = new ScoreWrapper();
}
