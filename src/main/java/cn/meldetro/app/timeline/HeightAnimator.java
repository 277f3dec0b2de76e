/*
 * Runnable that a RepeatingTask runs every 10 ms. startAnimation sets a target height and an end
 * time. Each tick then sets the height from the time that is left.
 */
package cn.meldetro.app.timeline;

import android.view.ViewGroup;

import cn.meldetro.module.util.RepeatingTask;

/**
 * Animates the height of a view between 0 and durationMs pixels; a full
 * expand or collapse takes 500 ms.
 */
class HeightAnimator implements Runnable {

  private ViewGroup view;
  private int durationMs;
  private RepeatingTask timer;

  private int currentHeight;
  private long endTime;
  private int targetHeight;

  public HeightAnimator(final ViewGroup view, int durationms) {
    this.view = view;
    durationMs = durationms;
    timer = new RepeatingTask(this, 10);
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    // The view starts collapsed, and currentHeight mirrors the real layout height from here on.
    currentHeight = lp.height = 0;
    view.setLayoutParams(lp);
  }

  public long startAnimation(boolean maximum) {
    long delta = 0;

    if (durationMs > 0) {
      int distance;
      if (maximum) {
        targetHeight = durationMs;
        distance = targetHeight - currentHeight;
      } else {
        targetHeight = 0;
        distance = currentHeight - targetHeight;
      }
      if (distance > 0) {
        // Time scales with the distance left. Example: durationMs 300, currentHeight 100, expand
        // gives distance 200 and delta 200*500/300 = 333 ms. With distance 0 the timer is not
        // started and the method returns 0.
        delta = distance * 500L / durationMs;
        endTime = System.currentTimeMillis() + delta;
        timer.start();
      }
    }
    return delta;
  }

  @Override
  public void run() {
    long remainTime = endTime - System.currentTimeMillis();
    int z = 0;
    if (remainTime > 0) {
      // z is the height still to travel. It shrinks linearly to 0 at endTime.
      z = (int) (remainTime * durationMs / 500);
    } else {
      // Once time is up, z stays 0, so this last tick sets the height exactly to targetHeight.
      timer.stop();
    }

    if (targetHeight > 0) {
      currentHeight = targetHeight - z;
    } else {
      currentHeight = z;
    }

    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.height = currentHeight;
    view.setLayoutParams(lp);
  }

}
