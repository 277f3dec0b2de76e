/*
 * Runnable that makes a layout visible when it runs; TimelineAdapter.bindMap hands one to
 * ImageHelper.displayMap for each map row.
 */
package cn.meldetro.app.timeline;

import android.view.View;
import android.widget.LinearLayout;

class DelayedVisibleRunnable implements Runnable {

  final TimelineAdapter adapter;
  final LinearLayout layout;

  DelayedVisibleRunnable(final TimelineAdapter adapter, final LinearLayout layout) {
    this.adapter = adapter;
    this.layout = layout;
  }

  @Override
  public void run() {
    // The check avoids calling setVisibility when the layout is already visible.
    if (layout.getVisibility() != View.VISIBLE) {
      layout.setVisibility(View.VISIBLE);
    }
  }

}
