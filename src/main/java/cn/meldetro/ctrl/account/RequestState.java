/*
 * Flag object shared by a request and its registry slot.
 */
package cn.meldetro.ctrl.account;

public class RequestState {

    // 1表示已被取消
    public int state;
}
