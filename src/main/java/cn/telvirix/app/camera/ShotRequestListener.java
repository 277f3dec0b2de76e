/*
 * Times a ping request and turns its outcome into a PingSpeed, an analytics label and an optional
 * error message for a ShotResultCallback.
 */
package cn.telvirix.app.camera;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.BaseResponse;

public class ShotRequestListener implements ResultCallback {

    MCApplication app;
    ShotResultCallback callback;

    long startTime;

    /**
     * 记录请求开始时间并注册结果回调
     * @param app app实例
     * @param callback 回调结果
     */
    public ShotRequestListener(MCApplication app, ShotResultCallback callback) {
        this.app = app;
        this.callback = callback;

        // With a null callback, startTime stays 0 and ping is never called.
        if (this.callback != null) {
            this.startTime = System.currentTimeMillis();
            app.cacheHolder.ping(this);
        }
    }

    /**
     * 接口返回结果
     * @param response 返回实体
     * @param id 状态码
     * @param message 返回消息
     */
    @Override
    public void onResult(BaseResponse response, int id, String message) {
        long delta = System.currentTimeMillis() - startTime;
        PingSpeed speed = PingSpeed.FAST;

        // Result id 6 produces neither an analytics event nor a callback call.
        if (id != 6) {
            String label = null;
            String result = null;

            if (id != 0) {
                speed = PingSpeed.FAIL;

                // The server message is passed on only for a negative result code; otherwise
                // result stays null.
                if (response != null && response.result != null) {
                    if (response.result.code < 0) {
                        result = response.result.message;
                    }
                }
                label = "请求失败";
            } else {
                // Success always reports FAST whatever the delay; only the label reflects the
                // time.
                speed = PingSpeed.FAST;

                if (delta <= 0) {
                    label = "响应时间  < 1秒";
                } else if (delta > 10 * 1000) {
                    label = "响应时间  > 10秒";
                } else {
                    // Rounds up to whole seconds: a delta of 3500 ms gives pass = 6500/1000 = 6
                    // and a label of under 4 seconds, while a delta of 10000 gives pass 0 and
                    // under 10 seconds.
                    int pass = (int) ((10 * 1000 - delta) / 1000);
                    label = "响应时间  < " + (10 - pass) + "秒";
                }
            }
            AnalyticsTracker.trackEventWithLabel(app, 1121, 0L, null, null, label);
            callback.onShotResult(speed, result);
        }
    }
}
