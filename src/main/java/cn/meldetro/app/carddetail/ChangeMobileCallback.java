/*
 * Takes the number picked in the personal panel's change-mobile choice and opens
 * ActivityChangeCard for the card's contact, passing its uuid, name, that number and a fixed TYPE
 * of 205.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.c.ResultCallback;

class ChangeMobileCallback implements ResultCallback {
   final PersonalInfoPanel panel;
   final UserListWrapper wrapper;

   ChangeMobileCallback(PersonalInfoPanel personalPanel, UserListWrapper card) {
      this.panel = personalPanel;
      this.wrapper = card;
   }

   @Override
   public void onResult2(Object result) {
      // Any result that is neither a String nor null makes this cast throw ClassCastException.
      this.startChangeCard((String)result);
   }

   public void startChangeCard(String number) {
      // A null number starts nothing.
      if(number != null) {
         Intent intent = new Intent(this.panel.activity, ActivityChangeCard.class);
         intent.putExtra("UUID", this.wrapper.user.udatauuid);
         intent.putExtra("NAME", this.wrapper.user.name);
         intent.putExtra("NUMBER", number);
         intent.putExtra("TYPE", 205);
         this.panel.activity.startActivity(intent);
      }

   }
}
