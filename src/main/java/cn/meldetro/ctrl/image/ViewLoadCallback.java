/*
 * Receives the MapPoint a Loader produced for loadRemoteImage and shows it as a static map,
 * passing x as latitude and y as longitude. A null point shows nothing, and the completion
 * Runnable is not run.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

import cn.meldetro.ctrl.model.MapPoint;
import cn.meldetro.module.loader.ResultCallback;

final class ViewLoadCallback implements ResultCallback<MapPoint> {
    final Runnable callback;
    final int height;
    final ImageView view;
    final int width;

   ViewLoadCallback(ImageView view, int width, int height, Runnable callback) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void onResult(MapPoint point) {
        if (point != null) {
            ImageHelper.displayMap(point.x, point.y, this.view, this.width, this.height, this.callback);
        }
    }
}
