/*
 * Carries one poll result onto the UI thread. It passes code, message and cards to the poller's
 * current listener, and skips delivery if that listener was cleared after posting.
 */
package cn.meldetro.ctrl.sync;

import cn.meldetro.uploadSdk.MkxCard;

class CardBackNotifier implements Runnable {
    final CardBackPoller owner;

    final int code;

    final String message;

    final MkxCard[] cards;

    CardBackNotifier(CardBackPoller owner, int i, String str, MkxCard[] mkxCards) {
        this.owner = owner;
        code = i;
        message = str;
        cards = mkxCards;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onBack(code, message, cards);
        }
    }
}
