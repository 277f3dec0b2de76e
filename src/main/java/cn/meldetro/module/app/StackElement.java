package cn.meldetro.module.app;

/**
 * Acquired in onStart, released in onStop and reset in onDestroy.
 */
public abstract interface StackElement
{
    public abstract void acquire();

    public abstract void release();

    public abstract void reset();
}
