/*
 * Callback that loadFilteredContacts uses to pick which cached contacts are returned.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;

public interface ContactFilter
{
    boolean accepts(ContactSummary contact);
}
