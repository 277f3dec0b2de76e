package cn.meldetro.app.welcome;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.HomeResponse;

/**
 * Ties a trial-login result back to the video screen.
 */
class VideoLoginCallback implements ResultCallback {
    final ActivityVideo activity;

    VideoLoginCallback(ActivityVideo video) {
        this.activity = video;
    }

    @Override
    public void onResult(BaseResponse response, int result, String message) {
        // The cast assumes the trial login always answers with a HomeResponse.
        onLoginResult((HomeResponse)response, result, message);
    }

    public void onLoginResult(HomeResponse response, int result, String message) {
        // The result may come from a background thread; views are only touched on the UI thread.
        activity.runOnUiThread(new LoginResultTask(this, result, response));
    }
}
