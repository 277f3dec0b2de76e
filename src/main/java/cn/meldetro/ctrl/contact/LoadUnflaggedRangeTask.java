/*
 * Task that fills the holder with every unflagged contact from the store.
 */
package cn.meldetro.ctrl.contact;

class LoadUnflaggedRangeTask implements Runnable
{
    final ContactCache owner;

    final ResultHolder result;

    /**
     * start selects the index and end is the list size limit passed to listActive.
     */
    final int start;

    final int end;

    LoadUnflaggedRangeTask(ContactCache owner, ResultHolder result, int start, int end)
    {
        this.owner = owner;
        this.result = result;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run()
    {
        result.value = owner.store.listActive(start, end);
    }
}
