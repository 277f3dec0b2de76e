/*
 * Used by AddCardListener when no company accompanies the card. Status 0 leads to contacts being
 * written, the card's udatauuid stored as pushHolder.rcUuid and the screen closed; any other
 * status shows a failure toast, including the server message when a response is present.
 */
package cn.meldetro.app.addcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

class SaveCompanyCardCallback implements ActivityCallback
{
    final AddCardListener owner;
    final UserProfile card;

    SaveCompanyCardCallback(AddCardListener owner, UserProfile card)
    {
        this.owner = owner;
        this.card = card;
    }


    @Override
    public void onResult(BaseResponse response, int statusCode, String headers)
    {
        if (statusCode == 0)
        {
            // The added card counts toward task 4 before it is written to contacts, only in the
            // case where no company was sent.
            owner.activity.mcApp.membershipService.finishTaskFour();
            Logger.log("添加名片成功");
            owner.saveContact(card);
            // Stored before finish so the uuid is already set by the time the screen closes.
            owner.activity.mcApp.pushHolder.rcUuid = card.udatauuid;
            owner.activity.finish();
        }
        else if (response != null)
        {
            owner.activity.showShortToast("添加联系人失败，原因是：" + response.result.message);
        }
        else
        {
            owner.activity.showShortToast("添加联系人失败");
        }
    }

    @Override
    public Activity getActivity()
    {
        return owner.activity;
    }
}
