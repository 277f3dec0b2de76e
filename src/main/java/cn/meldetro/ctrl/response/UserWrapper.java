/*
 * Wraps one ScoreSummary under user, created up front.
 */
package cn.meldetro.ctrl.response;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.ctrl.model.ScoreSummary;

public class UserWrapper implements KeepClass
{
    public ScoreSummary user = new ScoreSummary();
}
