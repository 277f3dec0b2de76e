/*
 * Drives self-card completion for ActivitySelfCardComplete: submitCard checks the name and mobile
 * and then fetches user data, and queryCompany fetches company data. saveCard stores the card and
 * profile in fields that the callbacks read later. With a card, it first calls addSelf, whose
 * callback then runs uploadSelfCard; without a card it uploads directly, and SaveSuccessCallback
 * handles the result.
 */
package cn.meldetro.app.selfcard;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.util.CommonUtil;

public class SelfCardCompletePresenter {

	ActivitySelfCardComplete activity;
	
	CompanyInfo card;
	
	UserProfile profile;
	
	public SelfCardCompletePresenter(ActivitySelfCardComplete activity){
		this.activity=activity;
	}
	
	final void uploadSelfCard() {
		// Only fields that differ from a blank UserProfile are sent, and udatauuid is always
		// appended whether or not it changed.
		ArrayList<String> changedList = CommonUtil.getChangedFields(profile, new UserProfile());
		changedList.add("udatauuid");
		ReservedFieldFilter filter = new ReservedFieldFilter();
		filter.addEntry(profile, false, changedList);
		File wbHeadFile=AppPaths.getPathFile(activity, 6090, "weibo.jpg");
		activity.mcApp.cacheHolder.updateSelf(profile, null, null, filter, wbHeadFile,new SaveSuccessCallback(this));
	}
	
	private boolean isValidMobile(String mobile){
		// Matches eleven digits: 13 then any digit, 15 then any digit except 4, or 18 then 0 or 5
		// to 9, followed by eight more digits; a number starting 154 or 181 fails.
		String REG_PATTERN ="^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern pattern = Pattern.compile(REG_PATTERN);
		Matcher m = pattern.matcher(mobile);
		return m.matches();
	}
	
	public void saveCard(CompanyInfo card,UserProfile profile){
		
		this.card=card;
		this.profile=profile;
		
		if(card==null){
			uploadSelfCard();
		}else{
			activity.mcApp.cacheHolder.addSelf(new CompanyInfo[]{this.card}, null,new SaveFailureCallback(this));
		}	
	}
	
	public void queryCompany(String compnay){
		if(!TextUtils.isEmpty(compnay)){
			activity.mcApp.cacheHolder.getCompany(compnay, new CompanyFetchCallback(this));
		}else {
			activity.showShortToast("名片必须填写公司名");
		}
	}
	
	public void submitCard(String userName,String mobilePhone){
		if(TextUtils.isEmpty(userName)){
			activity.showShortToast("名片上必须填写姓名");
		}else if(TextUtils.isEmpty(mobilePhone)){
			activity.showShortToast("名片上必须填写手机号码");
		}else if(!isValidMobile(mobilePhone)){
			activity.showShortToast("请输入正确的手机号码");
		}else {
			activity.mcApp.cacheHolder.getUserData(userName, mobilePhone, new UserFetchCallback(this));
		}
	}
}
