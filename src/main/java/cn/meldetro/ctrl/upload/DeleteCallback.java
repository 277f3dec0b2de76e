package cn.meldetro.ctrl.upload;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.util.ThreadUtil;
import cn.meldetro.uploadSdk.MkxBackDelete;

/**
 * Carries the index taken before the network call so the matching card can be removed on success.
 */
class DeleteCallback implements MkxBackDelete {
    final CardManager manager;
    final MCBaseActivity activity;
    final int index;
    
    DeleteCallback(CardManager manager, MCBaseActivity activity, int index) {
        this.manager = manager;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onBack(int status, String carduuid) {
        // Switches to the UI handler; the carduuid returned by the server is not used.
        ThreadUtil.runOnHandler(manager.app.uiHandler, new DeleteFinishTask(this, status));
    }
}
