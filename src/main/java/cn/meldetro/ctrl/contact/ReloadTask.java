/*
 * Task that runs the store's reload, rereading all rows and rebuilding the indexes.
 */
package cn.meldetro.ctrl.contact;

class ReloadTask implements Runnable
{
    final ContactCache owner;

    ReloadTask(ContactCache owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.store.reload();
    }
}
