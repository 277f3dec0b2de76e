package cn.meldetro.ctrl.upload;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.module.util.ThreadUtil;
import cn.meldetro.uploadSdk.MkxBackDelete;

/**
 * Carries the uuid of the card to delete so that card, wherever it stands then, is removed on success.
 */
class DeleteCallback implements MkxBackDelete {
    final CardManager manager;
    final MCBaseActivity activity;
    final String carduuid;
    
    DeleteCallback(CardManager manager, MCBaseActivity activity, String carduuid) {
        this.manager = manager;
        this.activity = activity;
        this.carduuid = carduuid;
    }

    @Override
    public void onBack(int status, String carduuid) {
        // Switches to the UI handler; the carduuid returned by the server is not used.
        ThreadUtil.runOnHandler(manager.app.uiHandler, new DeleteFinishTask(this, status));
    }
}
