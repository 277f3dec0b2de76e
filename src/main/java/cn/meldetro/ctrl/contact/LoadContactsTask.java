/*
 * Task that replaces the probe contact in the holder with the store's exact uuid match, or with
 * null.
 */
package cn.meldetro.ctrl.contact;

import cn.meldetro.ctrl.model.ContactSummary;

class LoadContactsTask implements Runnable
{
    final ContactCache owner;

    final ResultHolder result;

    LoadContactsTask(ContactCache owner, ResultHolder result)
    {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run()
    {
        result.value = owner.store.find((ContactSummary) result.value);
    }
}
