/*
 * Mutable box through which a task passes its result back to the ContactCache caller.
 */
package cn.meldetro.ctrl.contact;

class ResultHolder
{
    public Object value;
}
