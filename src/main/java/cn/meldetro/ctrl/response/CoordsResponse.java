/*
 * Adds LocationInfo coordinates, reached as data.coords, to the base status.
 */
package cn.meldetro.ctrl.response;

public class CoordsResponse extends BaseResponse
{
	public CoordsWrapper data = new CoordsWrapper();
}
