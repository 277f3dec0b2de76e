/*
 * Opens a database transaction only for batches of more than 20 rows and commits only what it
 * opened. begin must come before commit, and inTransaction carries the decision between the two
 * calls.
 */
package cn.meldetro.ctrl.contact;

/**
 * 事务处理器 internal use
 */
class TransactionHelper
{
    final ContactStore owner;

    boolean inTransaction;

    TransactionHelper(ContactStore owner)
    {
        this.owner = owner;
    }

    public void commit()
    {
        if (inTransaction)
        {
            owner.db.commitTransaction();
        }
    }

    public void begin(int count)
    {
        inTransaction = count > 20;
        if (inTransaction)
        {
            owner.db.beginTransaction2();
        }
    }
}
