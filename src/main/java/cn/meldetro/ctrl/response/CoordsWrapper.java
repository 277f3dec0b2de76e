/*
 * Wraps the coords array, which starts empty rather than null.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.LocationInfo;

public class CoordsWrapper implements KeepClass
{
    public LocationInfo[] coords = new LocationInfo[0];
}
