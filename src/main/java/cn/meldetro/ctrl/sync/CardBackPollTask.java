/*
 * Timer job for CardBackPoller. While a listener is registered, it asks the upload server for
 * unfinished cards, with the poller receiving the reply. Otherwise it stops the poller.
 */
package cn.meldetro.ctrl.sync;

import java.util.TimerTask;

class CardBackPollTask extends TimerTask {
    final CardBackPoller owner;

    CardBackPollTask(CardBackPoller cardBackPoller) {
        super();
        owner = cardBackPoller;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            UploadServerProvider.createServer(owner.app).getDataWithTime(0, owner, "unfinished");
        } else {
            owner.stop(null);
        }
    }
}
