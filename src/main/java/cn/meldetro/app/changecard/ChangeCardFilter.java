/*
 * Accepts stored contacts whose link equals the uuid of the contact being looked up, selecting the
 * cards linked to it.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.ctrl.contact.ContactFilter;
import cn.meldetro.ctrl.model.ContactSummary;

class ChangeCardFilter implements ContactFilter {

	final ChangeCardLookupTask task;
	
	ChangeCardFilter(ChangeCardLookupTask t) {
		task = t;
	}
	
	@Override
	public boolean accepts(ContactSummary rc) {
		return (task.contact.udatauuid.equals(rc.link));
	}

}
