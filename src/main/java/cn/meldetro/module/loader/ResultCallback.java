package cn.meldetro.module.loader;

/**
 * Receives a loaded value, which may be null.
 */
public abstract interface ResultCallback
{
    public abstract void onResult(Object paramObject);
}
