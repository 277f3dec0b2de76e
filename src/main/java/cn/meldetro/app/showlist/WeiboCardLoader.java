/*
 * For the "weibo" type, reads the selected social contacts and all contacts, and keeps each
 * contact card whose udatauuid matches a selected social contact. The result is posted to the UI
 * thread through CardListUpdater. For any other type, run does nothing and the list stays empty.
 */
package cn.meldetro.app.showlist;

import cn.meldetro.ctrl.contact.NullableUuidComparator;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.weibo2.SocialContact;

import gao.arrays.ObjectArrayAlgorithms;

import java.util.ArrayList;

/**
 * 微博信息处理
 *
 */
class WeiboCardLoader implements Runnable {

	/** 微博信息处理结束后，通知界面更新列表 */
	final ActivityShowlist activity;
	
	/** aarray 工具类方法的比较器 */
	NullableUuidComparator matcher;

	/** 类型 */
	String type;
	
	/**
	 * Runs on the caller's thread; ActivityShowlist.initData constructs it on the UI thread, so
	 * setting the title here happens there.
	 */
	public WeiboCardLoader(ActivityShowlist ListActvity,String type) {
		this.activity = ListActvity;
		this.matcher = new NullableUuidComparator();
		this.type=type;
		
		if ("weibo".equals(this.type)) {
			//更换标题
			activity.titleView.setText("微博信息丰富");
		}
	}

	
	public void run() {
		if ("weibo".equals(type)) {
		ArrayList<SocialContact> weibocards = activity.mcApp.photoService.getUserManager().getSelectedPairs();
		ArrayList<ContactSummary> cardList = activity.mcApp.startupHolder
				.loadContacts(0);

		//求名片和微博的交集，并通知界面更新列表
		ContactSummary[] allCards = cardList
				.toArray(new ContactSummary[cardList.size()]);
		ArrayList<ContactSummary> cards = new ArrayList<ContactSummary>();
		// One search key is reused: only its udatauuid changes on each pass, and the matched card
		// from allCards is added, not the key.
		ContactSummary key = new ContactSummary();
		for (SocialContact weibo : weibocards) {
			key.udatauuid = weibo.udatauuid;
			int idx = ObjectArrayAlgorithms.binarySearch(allCards, key,
					matcher);
			// A non-negative index means a card with the same udatauuid was found; other entries
			// are skipped. Results keep the order of weibocards.
			if (idx >= 0) {
				cards.add(allCards[idx]);
			}
		}
		// Views must be updated on the UI thread, so the update is posted rather than applied
		// here.
		activity.mcApp.uiHandler.post(new CardListUpdater(activity, cards));
		}
	}

}
