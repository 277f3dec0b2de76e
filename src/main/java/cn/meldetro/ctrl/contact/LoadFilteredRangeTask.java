/*
 * Task that fills the holder with the store's filtered contact list.
 */
package cn.meldetro.ctrl.contact;

class LoadFilteredRangeTask implements Runnable
{
    final ContactCache owner;

    final ResultHolder result;

    /**
     * start is passed as the index choice (0 uuid, 1 name, 2 creation time) and end as the maximum
     * list size.
     */
    final int start;

    final int end;

    final ContactFilter filter;

    LoadFilteredRangeTask(ContactCache owner, ResultHolder result, int start, int end, ContactFilter filter)
    {
        this.owner = owner;
        this.result = result;
        this.start = start;
        this.end = end;
        this.filter = filter;
    }

    @Override
    public void run()
    {
        result.value = owner.store.listFiltered(start, end, filter);
    }
}
