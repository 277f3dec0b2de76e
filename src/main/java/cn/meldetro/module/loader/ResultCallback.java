/*
 * Single-method callback through which loaders return one result, which may be null.
 */
package cn.meldetro.module.loader;

public abstract interface ResultCallback<T>
{
    public abstract void onResult(T paramObject);
}
