/*
 * Polls the upload server for unfinished cards while a listener is registered, and forwards
 * successful replies to that listener on the UI handler. start installs the listener and creates
 * the timer once. stop clears both only when called with the registered listener.
 */
package cn.meldetro.ctrl.sync;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.ThreadUtil;
import cn.meldetro.uploadSdk.MkxBackCards;
import cn.meldetro.uploadSdk.MkxCard;

import java.util.Timer;

public class CardBackPoller implements MkxBackCards {
    MCApplication app;
    MkxBackCards listener;
    private Timer timer;

    public CardBackPoller(MCApplication mCApplication) {
        app = mCApplication;
    }

    public void start(MkxBackCards mkxBackCards) {
        listener = mkxBackCards;
        if (timer == null) {
            timer = new Timer();
            // The first poll runs after 500 ms and then every 6000 ms. A later start only swaps
            // the listener.
            timer.schedule(new CardBackPollTask(this), 500, 6000L);
        }
    }

    public void stop(MkxBackCards mkxBackCards) {
        // Passing another listener is ignored, so a stale caller cannot cancel a newer caller's
        // polling.
        if (listener == mkxBackCards) {
            listener = null;
            if (timer != null) {
                Timer timer2 = timer;
                timer = null;
                timer2.cancel();
            }
        }
    }

    @Override
    public void onBack(int i, String str, MkxCard[] mkxCards) {
        // Nonzero codes are dropped, so the listener only ever sees code 0.
        if (i == 0) {
            ThreadUtil.runOnHandler(app.uiHandler, new CardBackNotifier(this, i, str, mkxCards));
        }
    }
}
