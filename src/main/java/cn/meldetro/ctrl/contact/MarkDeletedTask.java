/*
 * Task that sets flag 1 on the cached contact whose uuid matches, through the store.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;

class MarkDeletedTask implements Runnable
{
    final ContactCache owner;

    final ContactSummary contact;

    MarkDeletedTask(ContactCache owner, ContactSummary contact)
    {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void run()
    {
        owner.store.markDeleted(contact);
    }
};
