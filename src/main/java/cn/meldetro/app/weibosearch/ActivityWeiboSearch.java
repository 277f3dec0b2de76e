/*
 * Searches users as a keyword is typed and, when a result is tapped, loads that user's Weibo
 * profile and opens WeiboPreviewDialog on it. Each text change trims the input and calls
 * searchAtUsers with a SearchUsersCallback tagged with that keyword. The callback replaces users
 * only if that keyword is still current, so stale replies are dropped. SearchUsersAdapter reads
 * users and is refreshed through notifyDataSetChanged. initData wires listeners onto the views
 * that initViews finds, so initViews must run first.
 */
package cn.meldetro.app.weibosearch;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboSearchAtUsers;
import gao.weibo.models.ModWeiboShows;

public class ActivityWeiboSearch extends MCBaseActivity implements TextWatcher, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private EditText keywordView;
	private ImageButton clearButton;
	private ListView listView;
	String cid = null;
	SearchUsersAdapter adapter;
	/**
	 * Current results; never null, and reset to an empty array when the keyword is cleared.
	 */
	ModWeiboSearchAtUsers.WeiboShowAtUser[] users;
	/**
	 * Last trimmed keyword; SearchUsersCallback compares its own keyword against this one.
	 */
	String keyword;
	ProgressDialog progressDialog4;

	/**
	 * Search rows hide the logo and verified icons and show only name and remark.
	 */
	final View inflateItemView(int layout_id) {
		View view = LayoutInflater.from(this).inflate(layout_id, null);
		view.findViewById(R.id.weibo_search_logo_iv).setVisibility(View.GONE);
		view.findViewById(R.id.weibo_search_v_iv).setVisibility(View.GONE);
		return view;
	}

	final void openPreview(String cid, ModWeiboShows show) {
		WeiboPreviewDialog dialog = new WeiboPreviewDialog(ActivityWeiboSearch.this, cid, show);
		dialog.show();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// do nothing;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// do nothing;
	}

	@Override
	public void initData() {
		keywordView.addTextChangedListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		clearButton.setOnClickListener(this);
		// Created and dismissed at once so onItemClick can later reuse it with show().
		progressDialog4 = ProgressDialog.show(ActivityWeiboSearch.this, null, "网络请求中...", true,
				true);
		progressDialog4.dismiss();
	}

	@Override
	public void initViews() {
		cid = getIntent().getStringExtra("CID");
		keywordView = (EditText) findViewById(R.id.weibo_search_keyword_et);
		clearButton = (ImageButton) findViewById(R.id.weibo_search_clear_ib);
		listView = (ListView) findViewById(R.id.weibo_search_list_lv);
		users = new ModWeiboSearchAtUsers.WeiboShowAtUser[0];
		adapter = new SearchUsersAdapter(this);
	}

	@Override
	public void onClick(View v) {
		// Clearing the text also fires onTextChanged, which empties users.
		clearButton.setVisibility(View.INVISIBLE);
		keywordView.setText("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_search);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = (int) id;
		// Rejects negative ids and ids beyond the current array.
		if (index >= 0 && index < users.length) {
			ModWeiboSearchAtUsers.WeiboShowAtUser usr = users[index];
			this.progressDialog4.show();
			this.mcApp.photoService.loadShows(usr.uid.longValue(), new SearchShowCallback(this));
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// e.g. "  ab " becomes "ab"; input made only of spaces counts as empty.
		keyword = s.toString().trim();
		if (keyword.length() > 0) {
			String keyword1 = keyword;
			clearButton.setVisibility(View.VISIBLE);
			// A request is sent on every non-empty change; only a reply whose keyword still
			// matches is applied.
			this.mcApp.photoService.searchAtUsers(keyword1, new SearchUsersCallback(this, keyword1));
		} else {
			clearButton.setVisibility(View.INVISIBLE);
			users = new ModWeiboSearchAtUsers.WeiboShowAtUser[0];
			adapter.notifyDataSetChanged();
		}
	}
}
