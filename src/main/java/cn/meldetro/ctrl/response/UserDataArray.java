/*
 * Wraps a DailyScore array named userdata that starts empty.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.DailyScore;

public class UserDataArray implements KeepClass
{
    public DailyScore[] userdata = new DailyScore[0];
}
