/*
 * Setup hooks that BaseActivity.setContentView calls, initViews before initData.
 */
package cn.meldetro.module.app;

public abstract interface ViewInitializer
{
    public abstract void initViews();

    public abstract void initData();
}
