/*
 * Menu entry that shares the current contact as plain text through the system chooser. execute
 * tracks event 683 and builds one line each for the name, both mobiles, the first company's name
 * when there is one, both emails and a suffix string, each passed through
 * CardMenuController.withTrailingNewline. It then sends the text in a SEND intent with the subject
 * 名片 (business card).
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class ShareCardAction implements MenuEntry {
   final CardMenuController host;

   ShareCardAction(CardMenuController controller) {
      this.host = controller;
   }

   @Override
   public void execute() {
      // Tracked before the checks, so the event counts even when there is no card to share.
      AnalyticsTracker.trackEvent(this.host.activity.mcApp, 683, 0L, null, null);
      UserListWrapper card;
      String shareText;
      if((card = this.host.activity.getDetailPresenter()) != null && card.user != null) {
         String suffix = this.host.activity.getString(R.string.party_option_sms_suffix);
         StringBuilder builder = new StringBuilder();
         // The company line goes in only when com has a non-null first entry; otherwise the text
         // is built the same way without it.
         if(card.com != null && card.com.length > 0 && card.com[0] != null) {
            shareText = builder.append(CardMenuController.withTrailingNewline(card.user.name)).append(CardMenuController.withTrailingNewline(card.user.mobile1)).append(CardMenuController.withTrailingNewline(card.user.mobile2)).append(CardMenuController.withTrailingNewline(card.com[0].cname)).append(CardMenuController.withTrailingNewline(card.user.email1)).append(CardMenuController.withTrailingNewline(card.user.email2)).append(CardMenuController.withTrailingNewline(suffix)).toString();
         } else {
            shareText = builder.append(CardMenuController.withTrailingNewline(card.user.name)).append(CardMenuController.withTrailingNewline(card.user.mobile1)).append(CardMenuController.withTrailingNewline(card.user.mobile2)).append(CardMenuController.withTrailingNewline(card.user.email1)).append(CardMenuController.withTrailingNewline(card.user.email2)).append(CardMenuController.withTrailingNewline(suffix)).toString();
         }

         Intent intent;
         (intent = new Intent("android.intent.action.SEND")).setType("text/plain");
         intent.putExtra("android.intent.extra.SUBJECT", "名片");
         intent.putExtra("android.intent.extra.TEXT", shareText);
         this.host.activity.startActivity(Intent.createChooser(intent, "分享名片"));
      }

   }

   @Override
   public int getTitleRes() {
      return R.string.share_contact;
   }

   /**
    * The entry has no icon (0), and isVisible always returns true.
    */
   @Override
   public int getIconRes() {
      return 0;
   }

   @Override
   public boolean isVisible() {
      return true;
   }
}
