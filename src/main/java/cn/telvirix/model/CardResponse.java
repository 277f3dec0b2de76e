/*
 * Response extending BaseResponse whose data field carries the card list.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.response.BaseResponse;

public class CardResponse extends BaseResponse {
    public CardListData data = new CardListData();
}
