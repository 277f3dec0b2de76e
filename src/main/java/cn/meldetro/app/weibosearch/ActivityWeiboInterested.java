/*
 * Lists friend accounts one page at a time and lets the user pick one to preview and pair, or open
 * the search screen. loadFriends asks photoService for the page starting at loadedCount.
 * InterestedFriendsCallback then clears loading, advances loadedCount, appends the filtered
 * entries to weibos and refreshes InterestedAdapter, which reads weibos directly. The loading flag
 * keeps a second request from starting while one is pending.
 */
package cn.meldetro.app.weibosearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboShows;

import java.util.ArrayList;

public class ActivityWeiboInterested extends MCBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView titleView;
	private ListView listView;
	private String cid = null;
	private String name = null;
	/**
	 * Raw list of ModWeiboShows shared with the adapter and the callback; entries are only ever
	 * appended.
	 */
	ArrayList weibos;
	private View headerView1, headerView2, footerView;
	InterestedAdapter adapter;
	/**
	 * Offset for the next page, counted in raw friend records before filtering, so it can exceed
	 * weibos.size().
	 */
	int loadedCount;
	boolean loading;
	ProgressDialog progressDialog3;

	final View inflateView(int layout_id) {
		return LayoutInflater.from(this).inflate(layout_id, null);
	}

	private void loadFriends() {
		if (!loading) {
			loading = true;
			progressDialog3.show();
			mcApp.photoService.loadFriends(loadedCount, new InterestedFriendsCallback(this));
		}
	}

	@Override
	public void initData() {
		loadFriends();
	}

	@Override
	public void initViews() {
		cid = getIntent().getStringExtra("CID");
		name = getIntent().getStringExtra("NAME");
		titleView = (TextView) findViewById(R.id.weibo_interested_title_tv);
		listView = (ListView) findViewById(R.id.weibo_interested_list_lv);
		adapter = new InterestedAdapter(this);
		weibos = new ArrayList();

		loadedCount = 0;
		loading = false;

		headerView1 = inflateView(R.layout.weibo_search_header1);
		headerView2 = inflateView(R.layout.weibo_search_header2);
		footerView = inflateView(R.layout.weibo_search_footer);
		// Created and dismissed at once so loadFriends can later just call show() on it.
		progressDialog3 = ProgressDialog.show(this, null, "网络请求中...", true, true);
		progressDialog3.dismiss();

		// name comes from the NAME extra; if that extra is missing, String.format writes "null".
		titleView.setText(String.format("请选择%s的微博", name));
		listView.addHeaderView(headerView1);
		listView.addHeaderView(headerView2);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Only the keyword view inside the first header opens the search screen.
		headerView1.findViewById(R.id.weibo_search_keyword_tv).setOnClickListener(this);
		headerView1.setOnClickListener(null);
		headerView2.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ActivityWeiboInterested.this, ActivityWeiboSearch.class);
		intent.putExtra("CID", cid);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_interested);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The header-wrapping adapter reports id -1 for header and footer rows, while data rows
		// report their index in weibos because InterestedAdapter uses the position as the id; e.g.
		// with two headers, the third row has id 0.
		int index = (int) id;
		if (index >= 0) {
			new WeiboPreviewDialog(ActivityWeiboInterested.this, cid,
					(ModWeiboShows) weibos.get(index)).show();
		} else if (footerView == view) {
			loadFriends();
		}
	}
}
