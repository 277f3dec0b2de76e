/*
 * Task that fills the holder with the store's visible contacts.
 */
package cn.meldetro.ctrl.contact;

class LoadRangeTask implements Runnable
{
    final ContactCache owner;

    final ResultHolder result;

    /**
     * start selects the index and end is the list size limit, as listVisible takes them.
     */
    final int start;

    final int end;

    LoadRangeTask(ContactCache owner, ResultHolder result, int start, int end)
    {
        this.owner = owner;
        this.result = result;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run()
    {
        result.value = owner.store.listVisible(start, end);
    }
}
