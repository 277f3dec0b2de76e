package cn.meldetro.module.app;

/**
 * Acquired in onStart and released in onStop and onDestroy.
 */
public abstract interface StackElement
{
    public abstract void acquire();

    public abstract void release();

    public abstract void reset();
}
