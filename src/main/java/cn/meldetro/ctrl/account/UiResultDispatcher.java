/*
 * Posted through Activity.runOnUiThread by HttpRequest; it dismisses the request's wait dialog,
 * then passes the response, status and captured error text to the request's callback.
 */
package cn.meldetro.ctrl.account;

import android.app.Activity;

import cn.meldetro.ctrl.response.BaseResponse;

/**
 * 在UI线程上关闭等待框并回调结果
 */
class UiResultDispatcher implements Runnable {

    final HttpRequest owner;
    final Activity activity;
    final BaseResponse response;
    final String message;

    UiResultDispatcher(HttpRequest owner, Activity activity, BaseResponse response, String message) {
        this.owner = owner;
        this.activity = activity;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        owner.dismissWaitDialog(activity);
        // Status is read from the owner when this runs, not when the object was created.
        owner.callback.onResult(response, owner.status, this.message);
    }
}
