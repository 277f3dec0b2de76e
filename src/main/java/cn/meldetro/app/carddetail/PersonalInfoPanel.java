/*
 * Fills the contact-detail block of mobiles, landlines and emails from the activity's current
 * card, and hides the whole block when no row is shown. The constructor looks up the rows, hands
 * each button to ContactActions with an id per kind, then refreshes. refresh binds each value to
 * its row and hides the empty ones. It adds a request-email row when the contact has a mobile, no
 * email and a source other than 10. Tapping that row offers the two mobiles in a choice dialog,
 * and ChangeMobileCallback opens the change-card screen with the one picked.
 */
package cn.meldetro.app.carddetail;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.people.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonalInfoPanel implements OnClickListener, Refreshable {
   /**
    * Package-visible so ChangeMobileCallback can start the change-card screen from this activity.
    */
   BaseDetailActivity activity;
   private Button email1Button;
   private LinearLayout email1Layout;
   private Button email2Button;
   private LinearLayout email2Layout;
   private Button emailNullButton;
   private LinearLayout emailNullLayout;
   private Button mobile1Button;
   private ImageButton mobile1Icon;
   private LinearLayout mobile1Layout;
   private Button mobile2Button;
   private ImageButton mobile2Icon;
   private LinearLayout mobile2Layout;
   private LinearLayout personalLayout;
   private Button tel1Button;
   private LinearLayout tel1Layout;
   private Button tel2Button;
   private LinearLayout tel2Layout;

   public PersonalInfoPanel(BaseDetailActivity detailActivity) {
      this.activity = detailActivity;
      this.personalLayout = (LinearLayout)detailActivity.findViewById(R.id.carddetail_personal_bg_ll);
      this.mobile1Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_mobile1_ll);
      this.mobile1Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_mobile1_btn);
      this.mobile1Icon = (ImageButton)this.personalLayout.findViewById(R.id.carddetail_personal_mobile1_ib);
      this.mobile2Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_mobile2_ll);
      this.mobile2Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_mobile2_btn);
      this.mobile2Icon = (ImageButton)this.personalLayout.findViewById(R.id.carddetail_personal_mobile2_ib);
      this.tel1Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_tel1_ll);
      this.tel1Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_tel1_btn);
      this.tel2Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_tel2_ll);
      this.tel2Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_tel2_btn);
      this.email1Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_email1_ll);
      this.email1Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_email1_btn);
      this.email2Layout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_email2_ll);
      this.email2Button = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_email2_btn);
      this.emailNullLayout = (LinearLayout)this.personalLayout.findViewById(R.id.carddetail_personal_emailnull_ll);
      this.emailNullButton = (Button)this.personalLayout.findViewById(R.id.carddetail_personal_emailnull_btn);
      // Ids by kind: 621 for mobile calls, 622 for the SMS icons, each paired with its mobile
      // button, 625 for landline calls and 623 for emails.
      ContactActions.bindCallOnClick(this.mobile1Button, 621, null);
      ContactActions.bindCallOnClick(this.mobile2Button, 621, null);
      ContactActions.bindSmsOnClick(this.mobile1Icon, this.mobile1Button, 622, null);
      ContactActions.bindSmsOnClick(this.mobile2Icon, this.mobile2Button, 622, null);
      ContactActions.bindCallOnClick(this.tel1Button, 625, null);
      ContactActions.bindCallOnClick(this.tel2Button, 625, null);
      ContactActions.bindEmailOnClick(this.email1Button, 623, null);
      ContactActions.bindEmailOnClick(this.email2Button, 623, null);
      // Only the request-email button is handled by this panel's own onClick.
      this.emailNullButton.setOnClickListener(this);
      ContactActions.bindMailOnClick(this.mobile1Button, 0, null);
      ContactActions.bindMailOnClick(this.mobile2Button, 0, null);
      ContactActions.bindMailOnClick(this.tel1Button, 0, null);
      ContactActions.bindMailOnClick(this.tel2Button, 0, null);
      ContactActions.bindMailOnClick(this.email1Button, 0, null);
      ContactActions.bindMailOnClick(this.email2Button, 0, null);
      this.refresh();
   }

   /**
    * Replaces each '*' with the Chinese word for extension; for example, 010-1234*56 becomes
    * 010-1234 分机56. Null or empty gives "", which hides the row.
    */
   private static String formatExtension(String number) {
      return TextUtils.isEmpty(number) ? "" : number.replace("*", " 分机");
   }

   /**
    * True when source is not 10, both emails are empty and at least one mobile is present; user
    * must not be null.
    */
   private boolean hasPhoneOnly(UserProfile user) {
      return user.source != 10 && TextUtils.isEmpty(user.email1) && TextUtils.isEmpty(user.email2) && (!TextUtils.isEmpty(user.mobile1) || !TextUtils.isEmpty(user.mobile2));
   }

   /**
    * Shows the row with value as its text when value is non-empty; otherwise it sets the row to
    * GONE and leaves the old text. Returns whether the row is shown.
    */
   private static boolean bindField(String value, View container, TextView textView) {
      // XOR with true negates, so shown is true for a non-empty value.
      boolean shown = TextUtils.isEmpty(value) ^ true;
      if(shown) {
         textView.setText(value);
         container.setVisibility(0);
      } else {
         container.setVisibility(8);
      }

      return shown;
   }

   @Override
   public void onClick(View view) {
      UserListWrapper card;
      // With no card or user the tap does nothing, and neither event is tracked.
      if((card = this.activity.getDetailPresenter()) != null && card.user != null) {
         AnalyticsTracker.trackEvent(this.activity.mcApp, 624, 0L, null, null);
         AnalyticsTracker.trackEvent(this.activity.mcApp, 653, 0L, null, null);
         String title = this.activity.getString(R.string.change_mobile);
         ArrayList mobiles = new ArrayList();
         // Both mobiles are offered as they are, even when one is empty or null.
         mobiles.add(card.user.mobile1);
         mobiles.add(card.user.mobile2);
         // The callback keeps this card, so the change-card screen gets the contact shown at tap
         // time.
         DialogHelper.showChoices(this.activity, title, mobiles, new ChangeMobileCallback(this, card));
      }

   }

   @Override
   public void refresh() {
      UserListWrapper card = this.activity.getDetailPresenter();
      // One flag per row, in binding order; it stays empty with no card or user, which hides the
      // block.
      ArrayList shownFlags = new ArrayList();
      if(card != null && card.user != null) {
         // Left empty unless hasPhoneOnly holds, so the request-email row is hidden by default.
         String requestEmail = "";
         if(this.hasPhoneOnly(card.user)) {
            requestEmail = this.activity.getString(R.string.request_email);
         }

         String tel1 = formatExtension(card.user.tel1);
         String tel2 = formatExtension(card.user.tel2);
         UserProfile user = card.user;
         shownFlags.add(Boolean.valueOf(bindField(user.mobile1, this.mobile1Layout, this.mobile1Button)));
         shownFlags.add(Boolean.valueOf(bindField(user.mobile2, this.mobile2Layout, this.mobile2Button)));
         shownFlags.add(Boolean.valueOf(bindField(tel1, this.tel1Layout, this.tel1Button)));
         shownFlags.add(Boolean.valueOf(bindField(tel2, this.tel2Layout, this.tel2Button)));
         shownFlags.add(Boolean.valueOf(bindField(user.email1, this.email1Layout, this.email1Button)));
         shownFlags.add(Boolean.valueOf(bindField(user.email2, this.email2Layout, this.email2Button)));
         shownFlags.add(Boolean.valueOf(bindField(requestEmail, this.emailNullLayout, this.emailNullButton)));
      }

      // First-match scan: anyShown becomes true at the first true flag and false only when every
      // flag is false or there are none.
      Iterator iterator = shownFlags.iterator();

      boolean anyShown;
      while(true) {
         if(iterator.hasNext()) {
            if(!((Boolean)iterator.next()).booleanValue()) {
               continue;
            }

            anyShown = true;
            break;
         }

         anyShown = false;
         break;
      }

      if(anyShown) {
         this.personalLayout.setVisibility(0);
         // The avatar style is applied only when the block is visible.
         this.activity.mcApp.avatarStyle.applyTo(this.personalLayout);
      } else {
         this.personalLayout.setVisibility(8);
      }

   }
}
