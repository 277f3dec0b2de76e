/*
 * Runnable that empties the owner's ContactStore: it resets all in-memory indexes, recreates the
 * table and sets the last update time to 0.
 */
package cn.meldetro.ctrl.contact;

class ClearTask implements Runnable
{
    final ContactCache owner;

    ClearTask(ContactCache owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.store.clear();
    }
}
