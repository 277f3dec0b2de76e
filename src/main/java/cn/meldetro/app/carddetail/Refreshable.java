/*
 * Single refresh hook implemented by CardWeiboController and LoginPromptController.
 */
package cn.meldetro.app.carddetail;

public interface Refreshable
{

    public abstract void refresh();
}
