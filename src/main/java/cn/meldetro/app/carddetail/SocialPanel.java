/*
 * Shows a row of icons for the contact's QQ, WeChat, Weibo, Wangwang, Skype and blog entries, with
 * one info button showing the value of the selected entry. refresh caches the card, hides each
 * icon whose fields are empty and selects the first present entry in that order. Tapping an icon
 * selects it and updates the dividers and the button text. The info button acts only for Weibo and
 * blog: Weibo needs the photo service's auth manager to be BINDED, and the blog opens as a URL.
 * card and selectedIndex are the state these methods share.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.app.weibosearch.ActivityWeiboInterested;
import cn.meldetro.app.weibosearch.WeiboActions;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.weibo.BindState;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

public class SocialPanel implements OnClickListener, Refreshable {
   private BaseDetailActivity activity;
   /**
    * Set by refresh and read by the show methods and openSocialTarget; the constructor runs
    * refresh before any tap can reach them.
    */
   private UserListWrapper card;
   private ImageView qqIcon;
   private RelativeLayout qqLayout;
   private TextView qqLine;
   private ImageView wechatIcon;
   private RelativeLayout wechatLayout;
   private TextView wechatLine;
   private ImageView wangwangIcon;
   private RelativeLayout wangwangLayout;
   private TextView wangwangLine;
   private ImageView weiboIcon;
   private RelativeLayout weiboLayout;
   private TextView weiboLine;
   private LinearLayout socialLayout;
   private ImageView skypeIcon;
   private RelativeLayout skypeLayout;
   private TextView skypeLine;
   private ImageView blogIcon;
   private RelativeLayout blogLayout;
   private TextView blogLine;
   private Button infoPanel;
   /**
    * Index of the entry shown, 0 to 5 in icon order; set in refresh and on icon taps, so the
    * info button acts on this entry.
    */
   private int selectedIndex = 0;

   public SocialPanel(BaseDetailActivity detailActivity) {
      this.activity = detailActivity;
      this.socialLayout = (LinearLayout)detailActivity.findViewById(R.id.carddetail_social_ll);
      this.qqLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_qq_icon_rl);
      this.wechatLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_wechat_icon_rl);
      this.weiboLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_weibo_icon_rl);
      this.wangwangLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_wangwang_icon_rl);
      this.skypeLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_skype_icon_rl);
      this.blogLayout = (RelativeLayout)detailActivity.findViewById(R.id.card_detail_blog_icon_rl);
      this.qqIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_qq_icon);
      this.qqLine = (TextView)detailActivity.findViewById(R.id.card_detail_qq_divider);
      this.wechatIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_wechat_icon);
      this.wechatLine = (TextView)detailActivity.findViewById(R.id.card_detail_wechat_divider);
      this.weiboIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_weibo_icon);
      this.weiboLine = (TextView)detailActivity.findViewById(R.id.card_detail_weibo_divider);
      this.wangwangIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_wangwang_icon);
      this.wangwangLine = (TextView)detailActivity.findViewById(R.id.card_detail_wangwang_divider);
      this.skypeIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_skype_icon);
      this.skypeLine = (TextView)detailActivity.findViewById(R.id.card_detail_skype_divider);
      this.blogIcon = (ImageView)detailActivity.findViewById(R.id.card_detail_blog_icon);
      this.blogLine = (TextView)detailActivity.findViewById(R.id.card_detail_blog_divider);
      this.infoPanel = (Button)detailActivity.findViewById(R.id.card_detail_social_info_btn);
      this.qqIcon.setOnClickListener(this);
      this.wechatIcon.setOnClickListener(this);
      this.weiboIcon.setOnClickListener(this);
      this.wangwangIcon.setOnClickListener(this);
      this.skypeIcon.setOnClickListener(this);
      this.blogIcon.setOnClickListener(this);
      this.infoPanel.setOnClickListener(this);
      this.refresh();
   }

   /**
    * Indexes other than 2 and 5 do nothing. For Weibo, weibo1 is preferred: a weibo1 of 12345
    * opens the profile for id 12345 and tracks event 670.
    */
   private void openSocialTarget() {
      if(this.selectedIndex == 2) {
         // Nothing happens unless there is a card and user and the auth manager reports BINDED.
         if(this.card != null && this.card.user != null && this.activity.mcApp.photoService.getAuthManager().getBindState() == BindState.BINDED) {
            if(!TextUtils.isEmpty(this.card.user.weibo1)) {
               long weiboId;
               if((weiboId = NumberParser.parseLong(this.card.user.weibo1)) > 0L) {
                  WeiboActions.openWeiboProfile(this.activity, weiboId, this.card.user.udatauuid);
                  AnalyticsTracker.trackEvent(this.activity.mcApp, 670, 0L, null, null);
               }
            } else if(!TextUtils.isEmpty(this.card.user.weibo2)) {
               long weiboId;
               if((weiboId = NumberParser.parseLong(this.card.user.weibo2)) > 0L) {
                  WeiboActions.openWeiboProfile(this.activity, weiboId, this.card.user.udatauuid);
                  AnalyticsTracker.trackEvent(this.activity.mcApp, 670, 0L, null, null);
               }
            }
            // A Weibo field that is no account id: let the member pick the contact's account.
            String weibo = TextUtils.isEmpty(this.card.user.weibo1) ? this.card.user.weibo2 : this.card.user.weibo1;
            // This check runs after the profile attempt, so it covers the same field, weibo1
            // first.
            if(NumberParser.parseLong(weibo) <= 0L) {
               Intent intent = new Intent(this.activity, ActivityWeiboInterested.class);
               intent.putExtra("CID", this.card.user.udatauuid);
               intent.putExtra("NAME", this.card.user.name);
               this.activity.startActivity(intent);
            }
         }
      } else if(this.selectedIndex == 5) {
         // Event 672, then the blog text is opened as a URL.
         AnalyticsTracker.trackEvent(this.activity.mcApp, 672, 0L, null, null);
         ContactActions.openUrl(this.activity, this.card.user.blog);
      }

   }

   /**
    * Only the QQ divider is visible; the others are INVISIBLE (4), so they keep their space. The
    * button shows qq1, or qq2 when qq1 is empty, and keeps its old text when both are empty;
    * showWechat and showWeibo work the same way.
    */
   private void showQq() {
      this.qqLine.setVisibility(0);
      this.wechatLine.setVisibility(4);
      this.weiboLine.setVisibility(4);
      this.wangwangLine.setVisibility(4);
      this.skypeLine.setVisibility(4);
      this.blogLine.setVisibility(4);
      if(!TextUtils.isEmpty(this.card.user.qq2)) {
         this.infoPanel.setText(this.card.user.qq2);
      }

      if(!TextUtils.isEmpty(this.card.user.qq1)) {
         this.infoPanel.setText(this.card.user.qq1);
      }

   }

   private void showWechat() {
      this.qqLine.setVisibility(4);
      this.wechatLine.setVisibility(0);
      this.weiboLine.setVisibility(4);
      this.wangwangLine.setVisibility(4);
      this.skypeLine.setVisibility(4);
      this.blogLine.setVisibility(4);
      if(!TextUtils.isEmpty(this.card.user.weixin2)) {
         this.infoPanel.setText(this.card.user.weixin2);
      }

      if(!TextUtils.isEmpty(this.card.user.weixin1)) {
         this.infoPanel.setText(this.card.user.weixin1);
      }

   }

   private void showWeibo() {
      this.qqLine.setVisibility(4);
      this.wechatLine.setVisibility(4);
      this.weiboLine.setVisibility(0);
      this.wangwangLine.setVisibility(4);
      this.skypeLine.setVisibility(4);
      this.blogLine.setVisibility(4);
      if(!TextUtils.isEmpty(this.card.user.weibo2)) {
         this.infoPanel.setText(this.card.user.weibo2);
      }

      if(!TextUtils.isEmpty(this.card.user.weibo1)) {
         this.infoPanel.setText(this.card.user.weibo1);
      }

   }

   /**
    * Single-field entries set the text directly, even when it is empty; showSkype and showBlog do
    * the same.
    */
   private void showWangwang() {
      this.qqLine.setVisibility(4);
      this.wechatLine.setVisibility(4);
      this.weiboLine.setVisibility(4);
      this.wangwangLine.setVisibility(0);
      this.skypeLine.setVisibility(4);
      this.blogLine.setVisibility(4);
      this.infoPanel.setText(this.card.user.wangwang);
   }

   private void showSkype() {
      this.qqLine.setVisibility(4);
      this.wechatLine.setVisibility(4);
      this.weiboLine.setVisibility(4);
      this.wangwangLine.setVisibility(4);
      this.skypeLine.setVisibility(0);
      this.blogLine.setVisibility(4);
      this.infoPanel.setText(this.card.user.skype);
   }

   private void showBlog() {
      this.qqLine.setVisibility(4);
      this.wechatLine.setVisibility(4);
      this.weiboLine.setVisibility(4);
      this.wangwangLine.setVisibility(4);
      this.skypeLine.setVisibility(4);
      this.blogLine.setVisibility(0);
      this.infoPanel.setText(this.card.user.blog);
   }

   @Override
   public void onClick(View view) {
      // Each icon stores its index before showing its value, so a later info-button tap knows
      // which entry to act on.
      switch (view.getId()) {
         case R.id.card_detail_qq_icon:
            this.selectedIndex = 0;
            this.showQq();
            return;
         case R.id.card_detail_wechat_icon:
            this.selectedIndex = 1;
            this.showWechat();
            return;
         case R.id.card_detail_weibo_icon:
            this.selectedIndex = 2;
            this.showWeibo();
            return;
         case R.id.card_detail_wangwang_icon:
            this.selectedIndex = 3;
            this.showWangwang();
            return;
         case R.id.card_detail_skype_icon:
            this.selectedIndex = 4;
            this.showSkype();
            return;
         case R.id.card_detail_blog_icon:
            this.selectedIndex = 5;
            this.showBlog();
            return;
         case R.id.card_detail_social_info_btn:
            // Falls into the empty default, so nothing runs after openSocialTarget.
            this.openSocialTarget();
         default:
      }
   }

   @Override
   public void refresh() {
      this.card = this.activity.getDetailPresenter();
      if(this.card != null && this.card.user != null) {
         Logger.log("Social调用refresh,user不为空");
         // one bit per entry (qq, wechat, weibo, wangwang, skype, blog); an empty entry clears its bit
         int visibleMask = 63;
         if(TextUtils.isEmpty(this.card.user.qq1) && TextUtils.isEmpty(this.card.user.qq2)) {
            this.qqLayout.setVisibility(8);
            // A plain assignment works here because the mask is still 63, so 62 clears only bit 0.
            visibleMask = 62;
         } else {
            this.qqLayout.setVisibility(0);
         }

         if(TextUtils.isEmpty(this.card.user.weixin1) && TextUtils.isEmpty(this.card.user.weixin2)) {
            this.wechatLayout.setVisibility(8);
            visibleMask &= 61;
         } else {
            this.wechatLayout.setVisibility(0);
         }

         if(TextUtils.isEmpty(this.card.user.weibo1) && TextUtils.isEmpty(this.card.user.weibo2)) {
            this.weiboLayout.setVisibility(8);
            visibleMask &= 59;
         } else {
            this.weiboLayout.setVisibility(0);
         }

         if(TextUtils.isEmpty(this.card.user.wangwang)) {
            this.wangwangLayout.setVisibility(8);
            visibleMask &= 55;
         } else {
            this.wangwangLayout.setVisibility(0);
         }

         if(TextUtils.isEmpty(this.card.user.skype)) {
            this.skypeLayout.setVisibility(8);
            visibleMask &= 47;
         } else {
            this.skypeLayout.setVisibility(0);
         }

         if(TextUtils.isEmpty(this.card.user.blog)) {
            this.blogLayout.setVisibility(8);
            visibleMask &= 31;
         } else {
            this.blogLayout.setVisibility(0);
         }

         Logger.log("index=" + visibleMask);
         // Zero means every entry is empty, and the whole row is hidden.
         if(visibleMask != 0) {
            this.socialLayout.setVisibility(0);
            // The binary string has no leading zeros, so it is read from its end: bits[length - 1
            // - index] is bit index. For 34 (100010), index 1 is the first '1', which selects
            // WeChat.
            char[] bits = Integer.toBinaryString(visibleMask).toCharArray();
            Logger.log("binary=" + bits.length);
            int length = bits.length;

            // the lowest set bit selects the entry shown first
            for(int index = 0; index < length; ++index) {
               if(bits[length - 1 - index] == '1') {
                  Logger.log("i=" + index);
                  this.selectedIndex = index;
                  break;
               }
            }

            // visibleMask is nonzero here, so the loop always sets selectedIndex to a value from 0
            // to 5.
            switch(this.selectedIndex) {
            case 0:
               this.showQq();
               return;
            case 1:
               this.showWechat();
               return;
            case 2:
               this.showWeibo();
               return;
            case 3:
               this.showWangwang();
               return;
            case 4:
               this.showSkype();
               return;
            case 5:
               this.showBlog();
               return;
            default:
            }
         } else {
            this.socialLayout.setVisibility(8);
         }
      } else {
         // No card or user: card still holds what the presenter returned, and the row is hidden.
         this.socialLayout.setVisibility(8);
      }

   }
}
