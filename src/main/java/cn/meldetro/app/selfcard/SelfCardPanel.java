/*
 * Shows the user's own card on an ActivitySelfCard. The constructor looks up the views, wires the
 * three company tab icons to onClick and sizes the map image; refresh fills the personal contacts,
 * the birthday and the first company from activity.selfCard. The company area shows one of its
 * address, phone and web sections at a time: refresh picks the first one that has data, and the
 * icon clicks switch between them. A pre-draw listener pads the personal area once by the bottom
 * bar's height, and a runnable passed to the remote image load makes the address image visible.
 */
package cn.meldetro.app.selfcard;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.carddetail.BirthdayPanel;
import cn.meldetro.app.carddetail.Refreshable;
import cn.meldetro.ctrl.pref.UpdateConfig;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class SelfCardPanel implements View.OnClickListener,Refreshable{

	private ActivitySelfCard activity;
	
	private LinearLayout personalContentLayout;
	
	private LinearLayout birthdayLayout;
	
	private LinearLayout mobile1Layout;
	
	private LinearLayout mobile2Layout;
    
    private LinearLayout email1Layout;
    
    private LinearLayout email2Layout;
	
	private TextView mobile2LineView;
	
	private TextView email1LineView;
	
	private TextView email2LineView;
	
	/**
	 * Divider lines above mobile2, email1 and email2, in that order; refresh indexes this array by
	 * bit position minus one, so it can hide the divider above the first visible contact.
	 */
	private TextView [] lineViews;
	
	private TextView companyNameTv;
	
	private Button mobile1Button,mobile2Button,email1Button,email2Button;
	
	private LinearLayout companyInfoLayout;
	
	private FrameLayout companyInfoFrame;
	
	private LinearLayout companyAddressLayout;
	
	private LinearLayout companyTelLayout;
	
	private LinearLayout companyWebLayout;
	
	private RelativeLayout addressIconLayout;
	
	private RelativeLayout telIconLayout;
	
	private RelativeLayout webIconLayout;
	
	private ImageView addressIcon;
	
	private TextView addressDivider;
	
	private ImageView telIcon;
	
	private TextView telDivider;
	
	private ImageView webIcon;
	
	private TextView webDivider;
	
	ImageView companyAddressImage;
	
	private WebView companyWebView;
	
	private TextView addressTv;
	
	private TextView tel1Tv,fax1Tv,tel2Tv,fax2Tv,webTv;
	
	private TextView birthdayTv;
	
	/**
	 * Package-visible so BottomPaddingListener can read this bar's height and pad personalLayout
	 * by it.
	 */
	LinearLayout bottomLayout;
	
	LinearLayout personalLayout;
	
	private ViewTreeObserver treeObserver;
	
	/**
	 * Target pixel size for the remote address image, set in the constructor.
	 */
	private int imageWidth,imageHeight;
	
	/**
	 * BottomPaddingListener sets this after applying the padding, so the padding happens once per
	 * panel.
	 */
	boolean paddingApplied=false;
	
	public SelfCardPanel(ActivitySelfCard activity){		
		this.activity=activity;
		
		companyAddressImage=(ImageView)activity.findViewById(R.id.main_self_company_address_iv);		
		companyWebView = (WebView)activity.findViewById(R.id.main_self_company_web_wv);
		
		personalLayout=(LinearLayout)activity.findViewById(R.id.self_card_personal_ll);
		
		personalContentLayout=(LinearLayout)activity.findViewById(R.id.main_self_personal_ll);
		
		birthdayLayout=(LinearLayout)activity.findViewById(R.id.main_self_personal_birthday_ll);
		
		mobile1Layout=(LinearLayout)activity.findViewById(R.id.main_self_personal_mobile1_ll);
		
		mobile2Layout=(LinearLayout)activity.findViewById(R.id.main_self_personal_mobile2_ll);
		
		email1Layout=(LinearLayout)activity.findViewById(R.id.main_self_personal_email1_ll);
		
		email2Layout=(LinearLayout)activity.findViewById(R.id.main_self_personal_email2_ll);

		email1LineView=(TextView)activity.findViewById(R.id.main_self_email1_line_tv);
		
		email2LineView=(TextView)activity.findViewById(R.id.main_self_email2_line_tv);
		
		mobile2LineView=(TextView)activity.findViewById(R.id.main_self_mobile2_line_tv);
		
		lineViews=new TextView[]{mobile2LineView,email1LineView,email2LineView};
		
		companyNameTv=(TextView)activity.findViewById(R.id.main_self_company_name_tv);
		
		email1Button=(Button)activity.findViewById(R.id.main_self_personal_email1_btn);
	    
	    email2Button=(Button)activity.findViewById(R.id.main_self_personal_email2_btn);
	    
	    mobile1Button=(Button)activity.findViewById(R.id.main_self_personal_mobile1_btn);
	    
	    mobile2Button=(Button)activity.findViewById(R.id.main_self_personal_mobile2_btn);
	    
	    companyAddressLayout=(LinearLayout)activity.findViewById(R.id.main_self_company_address_ll);
	    
	    companyTelLayout=(LinearLayout)activity.findViewById(R.id.main_self_company_tel_ll);
	    
	    companyWebLayout=(LinearLayout)activity.findViewById(R.id.main_self_company_web_ll);
		
		companyInfoLayout=(LinearLayout)activity.findViewById(R.id.main_self_company_info_ll);
		
		companyInfoFrame=(FrameLayout)activity.findViewById(R.id.main_self_company_info_fl);
		

		addressIconLayout=(RelativeLayout)activity.findViewById(R.id.main_self_company_address_icon_rl);
		
		telIconLayout=(RelativeLayout)activity.findViewById(R.id.main_self_company_tel_icon_rl);
		
		webIconLayout=(RelativeLayout)activity.findViewById(R.id.main_self_company_web_icon_rl);
		
		addressIcon = (ImageView)activity.findViewById(R.id.main_self_company_address_icon);
		addressDivider = (TextView)activity.findViewById(R.id.main_self_company_address_divider);
		telIcon = (ImageView)activity.findViewById(R.id.main_self_company_tel_icon);
		telDivider = (TextView)activity.findViewById(R.id.main_self_company_tel_divider);
		webIcon = (ImageView)activity.findViewById(R.id.main_self_company_web_icon);
		webDivider = (TextView)activity.findViewById(R.id.main_self_company_web_divider);
		
		addressTv=(TextView)activity.findViewById(R.id.main_self_company_address_tv);
		
		tel1Tv=(TextView)activity.findViewById(R.id.main_self_company_tel1_tv);
		
		fax1Tv=(TextView)activity.findViewById(R.id.main_self_company_fax1_tv);
		
		tel2Tv=(TextView)activity.findViewById(R.id.main_self_company_tel2_tv);
		
		fax2Tv=(TextView)activity.findViewById(R.id.main_self_company_fax2_tv);
		
		webTv=(TextView)activity.findViewById(R.id.main_self_company_web_tv);
		birthdayTv =(TextView)activity.findViewById(R.id.main_self_personal_birthday_tv);
		
        bottomLayout=(LinearLayout)activity.findViewById(R.id.main_self_bottom_ll);
		
		addressIconLayout.setOnClickListener(this);
		telIconLayout.setOnClickListener(this);
		webIconLayout.setOnClickListener(this);
		
		// The listener is added once and is not removed here; it guards itself with
		// paddingApplied.
		treeObserver=bottomLayout.getViewTreeObserver();
		treeObserver.addOnPreDrawListener(new BottomPaddingListener(this));
		
		UpdateConfig config=activity.mcApp.sessionHolder;
		Resources resources=activity.getResources();
		// Width is the session config's screen width minus 24dp, and height is a fixed 90dp; for
		// example, a width of 1080 with 24dp converting to 72 px gives 1008.
		imageWidth=config.m_mobile_width-DisplayUtil.dpToPx(resources, 24.0);
		imageHeight=DisplayUtil.dpToPx(resources, 90.0);	
		
		ContactActions.bindMapOnClick(companyAddressImage, addressTv, 0, null);
		
		// refresh loads the company site into this view, with JavaScript enabled here and page
		// handling given to CompanyWebViewClient.
		companyWebView.getSettings().setJavaScriptEnabled(true);
		companyWebView.setWebViewClient(new CompanyWebViewClient(this));
	}
	
	/**
	 * Selects the phone tab: its icon switches to the selected drawable and its section and
	 * divider show, while the address and web sections become INVISIBLE and keep their layout
	 * space.
	 */
	private void showTelPanel(){
		addressIcon.setImageResource(R.drawable.map_normal);
		companyAddressLayout.setVisibility(View.INVISIBLE);

		telIcon.setImageResource(R.drawable.call_select);
		companyTelLayout.setVisibility(View.VISIBLE);
		
		webIcon.setImageResource(R.drawable.earth_normal);
		companyWebLayout.setVisibility(View.INVISIBLE);
		
		addressDivider.setVisibility(View.INVISIBLE);
		telDivider.setVisibility(View.VISIBLE);
		webDivider.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Works like showTelPanel, but for the web tab.
	 */
	private void showWebPanel(){
		addressIcon.setImageResource(R.drawable.map_normal);
		companyAddressLayout.setVisibility(View.INVISIBLE);
		
		telIcon.setImageResource(R.drawable.call_normal);
		companyTelLayout.setVisibility(View.INVISIBLE);
		
		webIcon.setImageResource(R.drawable.earth_select);
		companyWebLayout.setVisibility(View.VISIBLE);
		
		addressDivider.setVisibility(View.INVISIBLE);
		telDivider.setVisibility(View.INVISIBLE);
		webDivider.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Selects the address tab; unlike the other two tab methods, it hides the phone and web
	 * sections with GONE, so they take no space while the address section shows.
	 */
	private void showAddressPanel(){
		addressIcon.setImageResource(R.drawable.map_select);
		companyAddressLayout.setVisibility(View.VISIBLE);
		
		telIcon.setImageResource(R.drawable.call_normal);
		companyTelLayout.setVisibility(View.GONE);
		
		webIcon.setImageResource(R.drawable.earth_normal);
		companyWebLayout.setVisibility(View.GONE);
		
		addressDivider.setVisibility(View.VISIBLE);
		telDivider.setVisibility(View.INVISIBLE);
		webDivider.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void refresh() {
		
		// Bitmask of the personal contacts shown: 1 for mobile1, 2 for mobile2, 4 for email1 and 8
		// for email2. The birthday is not counted, so a card with only a birthday hides
		// personalContentLayout.
		int index=0;
		ProfileDetail profileDetail=activity.selfCard;
		// With no user record, the personal block is left as it was and only the company part
		// below is updated.
		if (profileDetail.user != null) {
			if(!TextUtils.isEmpty(profileDetail.user.mobile1)){
				Logger.log("电话为:" + profileDetail.user.mobile1);
				mobile1Button.setText(profileDetail.user.mobile1);
				mobile1Layout.setVisibility(View.VISIBLE);
				index =index | 1; // 1						
			} else {
				Logger.log("没有电话");
				mobile1Layout.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.user.mobile2)){
				mobile2Button.setText(profileDetail.user.mobile2);
				mobile2Layout.setVisibility(View.VISIBLE);
				index =index | 2; // 2
			}else{
				mobile2Layout.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.user.email1)){
				email1Button.setText(profileDetail.user.email1);
				email1Layout.setVisibility(View.VISIBLE);
				index =index | 4; // 4						
			}else {
				email1Layout.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.user.email2)){
				email2Button.setText(profileDetail.user.email2);
				email2Layout.setVisibility(View.VISIBLE);
				index =index | 8; // 8						
			}else {
				email2Layout.setVisibility(View.GONE);
			}
			// The birthday shows only when both day and month are positive; the year goes to
			// formatBirthday as it is.
			if(profileDetail.user.birthday_day>0&&profileDetail.user.birthday_month>0){
				birthdayTv.setText(BirthdayPanel.formatBirthday(profileDetail.user.birthday_year,profileDetail.user.birthday_month,profileDetail.user.birthday_day));
				birthdayLayout.setVisibility(View.VISIBLE);
			}else{
				birthdayLayout.setVisibility(View.GONE);
			}

			if(index == 0 ){
				personalContentLayout.setVisibility(View.GONE);								
			} else {
				personalContentLayout.setVisibility(View.VISIBLE);
			}
			
			Logger.log("index="+String.valueOf(index));
			// Finds the lowest set bit, which is the first visible contact, and hides its divider;
			// mobile1 (bit 0) has no divider in lineViews. Example: with only email1 and email2
			// the index is 12, the lowest set bit is 2, and lineViews[1], the email1 divider, goes
			// GONE.
			for(int i = 0; i < 4; i++){
				//判断index的第i位是否是1
				if ((index & (1 << i)) == (1<<i)){
					if(i != 0)
						lineViews[i-1].setVisibility(View.GONE);
					break;
				}
			}		
		}
		
		// companyInt counts the filled company fields, the name included. orderList records the
		// tab of each filled field in the order they are checked (1 address, 2 phone, 3 fax, 4
		// web), so entry 0 is the first tab that has data.
		int companyInt=0;
		ArrayList<Integer> orderList=new ArrayList<Integer>();
		
		// Only the first company is shown; an empty array or a null first entry skips every
		// company field.
		if(profileDetail.com.length>0&&profileDetail.com[0] != null ){

			if(!TextUtils.isEmpty(profileDetail.com[0].cname)){
				companyNameTv.setText(profileDetail.com[0].cname);
				companyNameTv.setVisibility(View.VISIBLE);
				companyInt++;
			} else {
				companyNameTv.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.com[0].cadd1)){
				addressIconLayout.setVisibility(View.VISIBLE);
				addressTv.setText(profileDetail.com[0].cadd1);
				companyAddressImage.setVisibility(View.VISIBLE);
				// The image is loaded from the address text at imageWidth by imageHeight, and
				// ShowImageRunnable is passed along to make it visible.
				ImageHelper.loadRemoteImage(profileDetail.com[0].cadd1, companyAddressImage, imageWidth, imageHeight,new ShowImageRunnable(this));
				companyInt++;
				orderList.add(1);
			} else {
				addressIconLayout.setVisibility(View.GONE);
			}
			
			boolean isTelExist=false;
			if(!TextUtils.isEmpty(profileDetail.com[0].ctel1)){
				tel1Tv.setVisibility(View.VISIBLE);
				tel1Tv.setText(profileDetail.com[0].ctel1);
				isTelExist=true;
				companyInt++;
				orderList.add(2);
			} else {
				tel1Tv.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.com[0].ctel2)){
				tel2Tv.setVisibility(View.VISIBLE);
				tel2Tv.setText(profileDetail.com[0].ctel2);
				isTelExist=true;
				companyInt++;
				orderList.add(2);
			} else {
				tel2Tv.setVisibility(View.GONE);
			}
			
			// Fax numbers get a suffix and count toward the phone tab; when empty they go
			// INVISIBLE rather than GONE, so unlike the phone rows they keep their space.
			if(!TextUtils.isEmpty(profileDetail.com[0].cfax1)){
				fax1Tv.setVisibility(View.VISIBLE);
				fax1Tv.setText(profileDetail.com[0].cfax1+"(传真)");
				companyInt++;
				orderList.add(3);
				isTelExist=true;
			} else {
				fax1Tv.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.com[0].cfax2)){
				fax2Tv.setVisibility(View.VISIBLE);
				fax2Tv.setText(profileDetail.com[0].cfax2+"(传真)");
				companyInt++;
				orderList.add(3);
				isTelExist=true;
			} else {
				fax2Tv.setVisibility(View.INVISIBLE);
			}

			// The phone tab icon shows if either phone or either fax is set.
			if(isTelExist){
				telIconLayout.setVisibility(View.VISIBLE);
			}
			else {
				telIconLayout.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(profileDetail.com[0].cweb1)){
				webIconLayout.setVisibility(View.VISIBLE);
				webTv.setText(profileDetail.com[0].cweb1);
				if(!profileDetail.com[0].cweb1.toLowerCase().startsWith("http")){
					profileDetail.com[0].cweb1 = "http://" + profileDetail.com[0].cweb1;
				}
				companyWebView.loadUrl(profileDetail.com[0].cweb1);
				companyInt++;
				orderList.add(4);
			} else {
				webIconLayout.setVisibility(View.GONE);
			}
		}
			
			// This check runs even without a company entry, so a companyInt of 0 hides the whole
			// company block. When the name is the only filled field, the tabbed frame is hidden
			// and only the name shows.
			if(companyInt > 0){
				companyInfoLayout.setVisibility(View.VISIBLE);
				if(companyInt==1&&companyNameTv.getVisibility()==View.VISIBLE){
					companyInfoFrame.setVisibility(View.GONE);
				}else {
					companyInfoFrame.setVisibility(View.VISIBLE);
				}
			}else{
				companyInfoLayout.setVisibility(View.GONE);
			}
			
		// Opens the tab of the first recorded field, with codes 2 and 3 both mapping to the phone
		// tab. With an empty list no tab method runs, and the earlier tab state stays.
		if(orderList.size()>0){

			Logger.log("第一个是："+orderList.get(0));
			switch(orderList.get(0)){
			case 1:
				showAddressPanel();
				break;
			case 2:
			case 3:
				showTelPanel();
				break;
			case 4:
				showWebPanel();
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()){
		// Opens the edit screen with the current profile as the SELF_PROFILE extra, but only when
		// a profile is loaded.
		case R.id.main_self_edit_ib:
			if (activity.selfCard != null) {
				intent = new Intent(activity, ActivityEditSelfCard.class);
				intent.putExtra("SELF_PROFILE", activity.selfCard);
				activity.startActivity(intent);
			}
			break;
		// Clicks on the tab icons, registered in the constructor, switch the visible company
		// section.
		case R.id.main_self_company_address_icon_rl:
			showAddressPanel();
			break;
		case R.id.main_self_company_tel_icon_rl:
			showTelPanel();
			break;
		case R.id.main_self_company_web_icon_rl:
			showWebPanel();
			break;
		}
	}

}
