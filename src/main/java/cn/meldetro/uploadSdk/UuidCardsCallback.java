/*
 * Adapts the card query result for MkxServer.getDataWithUUID to the caller's MkxBackCards.
 */
package cn.meldetro.uploadSdk;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.telvirix.model.CardResponse;

class UuidCardsCallback implements ResultCallback {
    
    final MkxServer server;
    final MkxBackCards cards;

    UuidCardsCallback(MkxServer server, MkxBackCards cards) {
        this.server = server;
        this.cards = cards;
    }

    @Override
    public void onResult(BaseResponse resp, int code, String failMsg) {
        // Casts without a check, so the response must be a CardResponse.
        onCardsResult((CardResponse) resp, code, failMsg);
    }
    
    public void onCardsResult(CardResponse response, int code, String failMsg) {
        // Stays null unless the code is 0, in which case it takes the card array from the response
        // data.
        MkxCard[] cardsArr = null;
        if (code == 0) {
            cardsArr = response.data.card;
        }
        cards.onBack(code, failMsg, cardsArr);
    }
}
