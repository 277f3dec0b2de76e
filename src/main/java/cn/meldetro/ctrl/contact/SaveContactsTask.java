/*
 * Task that runs the store's save on the list and puts the boxed count of inserted or updated
 * contacts in the holder.
 */
package cn.meldetro.ctrl.contact;

import java.util.List;

class SaveContactsTask implements Runnable
{
    final ContactCache owner;

    final ResultHolder result;

    final List contacts;

    SaveContactsTask(ContactCache owner, ResultHolder result, List contacts)
    {
        this.owner = owner;
        this.result = result;
        this.contacts = contacts;
    }

    @Override
    public void run()
    {
        result.value = owner.store.save(contacts);
    }
}
