/*
 * Response extending BaseResponse whose data field carries a Credential with uid and token.
 */
package cn.telvirix.model;

import cn.meldetro.ctrl.response.BaseResponse;

public class LoginResponse extends BaseResponse {
    public Credential data = new Credential();
}
