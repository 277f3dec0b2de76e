/*
 * Adapts a plain Runnable to ViewCallback. When a bitmap is ready, it refreshes the view from its
 * tag and then queues the Runnable on the UI handler after the image post.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

import cn.meldetro.app.MCApplication;

final class RunnableViewCallback implements ViewCallback {
    final Runnable callback;

   RunnableViewCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void apply(ImageView view) {
        ImageViewLoader.loadFromTag(view);
        ((MCApplication) view.getContext().getApplicationContext()).uiHandler.post(new CallbackRunner(this));
    }
}
