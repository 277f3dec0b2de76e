/*
 * Shows a list of contact cards and opens a card's detail screen when a row is tapped. initViews
 * builds the adapter, and initData attaches it to the list and starts a WeiboCardLoader on a new
 * thread with the intent's "TYPE" extra. The loader later posts a CardListUpdater that fills the
 * adapter. onStop clears the adapter's image cache.
 */
package cn.meldetro.app.showlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.people.R;

/**
 * 展示名片列表
 *
 */
public class ActivityShowlist extends MCBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/** 后退按钮 */
	private ImageButton backButton;
	
	/** 名片列表 */
	private ListView cardList;
	
	/** 标题 */
	TextView titleView;
	
	/** 列表内容适配器 */
	CardListAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showlist);
	}

	@Override
	public void initViews() {
		titleView=(TextView) findViewById(R.id.showlist_title_tv);
		backButton = (ImageButton) findViewById(R.id.showlist_back_ib);
		cardList = (ListView) findViewById(R.id.showlist_cards_lv);
		// The adapter must exist before initData, which attaches it to the list and also uses it
		// as the scroll listener.
		adapter = new CardListAdapter(mcApp);
	}

	@Override
	public void initData() {
		backButton.setOnClickListener(this);
		cardList.setAdapter(adapter);
		cardList.setOnItemClickListener(this);
		// The adapter's ImageScrollManager receives the list's scroll events as well.
		cardList.setOnScrollListener(adapter.getScrollListener());

		String type=getIntent().getStringExtra("TYPE");
		// Loading runs off the UI thread, but the loader's constructor runs here on the UI thread,
		// so it may set the title.
		Thread th = new Thread(new WeiboCardLoader(this,type));
		th.start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so any click here closes the screen.
		finish();
	}

	@Override
	protected void onStop() {
		// Cached bitmaps are dropped whenever the screen stops.
		adapter.clearCache();
		super.onStop();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemId returns the position, so id here equals the tapped position. getCard returns
		// null when the position is out of range, and then no screen opens.
		ContactSummary card = adapter.getCard((int) id);
		if (card!=null) {
			Intent intent=new Intent(this,ActivityCardDetail.class);
			intent.putExtra("UUID", card.udatauuid);
			startActivity(intent);
		}
	}

}
