/*
 * Shows one contact's interaction timeline as a list with delete actions. initViews reads the
 * contact UUID from the intent and builds the adapter and menu helper; initData, which relies on
 * those fields, attaches the adapter, footer and listeners. Each onStart asks Loader to fetch
 * records for that UUID, and onResult hands the InteractionRecord array to showItems. Taps open
 * call, meeting or text records in the editor, and long presses offer deletion of any record
 * except the TYPE_FST kind.
 */
package cn.meldetro.app.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.model.InteractionRecord;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.loader.ResultCallback;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuHelper;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class ActivityTimeline extends BaseDetailActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ResultCallback {
	private ContactSummary contact;
	private ImageButton backButton;
	private ListView listView;
	private TimelineHeader footer;
	private MenuHelper menuHandler;
	TimelineAdapter adapter;
	String uuid;

	private View createFooterView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		return layoutInflater.inflate(R.layout.timeline_foot, null);
	}

	@Override
	public UserListWrapper getDetailPresenter() {
		return null;
	}

	@Override
	public void onResult(Object result) {
		showItems((InteractionRecord[]) result);
	}
	
	public void showItems(InteractionRecord[] result) {
		this.adapter.setItems(result);
		this.adapter.notifyDataSetChanged();
		
		// The first record's createtime goes to the footer as the latest contact; a null, empty or
		// null-first result leaves the footer alone.
		if (this.footer != null && result != null && result.length > 0 && result[0] != null)
			this.footer.setLatestContact(result[0].createtime);
	}

	@Override
	public ContactSummary getDetailModel() {
		return this.contact;
	}

	@Override
	public void initData() {
		// A missing contact gives an empty name.
		adapter.setContactName(contact == null ? "" : contact.name);
		
		addStackElement(this.adapter);
		footer = new TimelineHeader(this, listView);
		// The footer view is added before setAdapter, which older Android versions require for
		// footers.
		listView.addFooterView(createFooterView());
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void initViews() {
		Intent intent = getIntent();
		uuid = intent.getStringExtra("UUID");
		contact = mcApp.startupHolder.findByUuid(uuid);

		backButton = (ImageButton) findViewById(R.id.timeline_back_ib);
		listView = (ListView) findViewById(R.id.timeline_list_lv);
		adapter = new TimelineAdapter(mcApp);
		ArrayList items = new ArrayList();
		items.add(new DeleteCommunicationAction(this));
		menuHandler = new MenuHelper(items);
	}

	@Override
	public void onClick(View paramView) {
		// Only the back button is registered here, so any click closes the screen.
		switch (paramView.getId()) {
		default:
			finish();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_timeline);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		menuHandler.addFirstItem(paramMenu);
		return super.onCreateOptionsMenu(paramMenu);
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Looks up the record by the row id the list reports, not by position.
		InteractionRecord localInteractionRecord = this.adapter
				.getRecord((int) paramLong);
		if (localInteractionRecord != null) {
			// Logs an analytics event for the three editable record types, then opens
			// ActivityTimelineEdit for the same types with the contact UUID and the record's
			// tluuid.
			switch (localInteractionRecord.type) {
			case InteractionRecord.TYPE_CAL:
				AnalyticsTracker.trackEvent(this.mcApp, 1007, 0L, null, null);
				break;
			case InteractionRecord.TYPE_MET:
				AnalyticsTracker.trackEvent(this.mcApp, 1008, 0L, null, null);
				break;
			case InteractionRecord.TYPE_TXT:
				AnalyticsTracker.trackEvent(this.mcApp, 1005, 0L, null, null);
				break;
			default:
				break;
			}
			switch (localInteractionRecord.type) {
			case InteractionRecord.TYPE_CAL:
			case InteractionRecord.TYPE_MET:
			case InteractionRecord.TYPE_TXT:
				Intent intent = new Intent(this, ActivityTimelineEdit.class);
				intent.putExtra("UUID", this.uuid);
				intent.putExtra("TIMELINE_ID", localInteractionRecord.tluuid);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		boolean b = false;
		InteractionRecord localInteractionRecord = this.adapter.getRecord((int)paramLong);

		// TYPE_FST records cannot be deleted; returning true consumes the long press so
		// onItemClick does not also fire.
		if (localInteractionRecord != null && localInteractionRecord.type != InteractionRecord.TYPE_FST){
			new MenuPresenter(this, null).showDialogWithItems(new MenuEntry[] { new DeleteTimelineAction(this, localInteractionRecord, (int)paramLong)});
			b = true;
		}
		return b;
	}

	@Override
	public boolean onMenuItemSelected(int paramInt, MenuItem paramMenuItem) {
		menuHandler.performItem(paramMenuItem);
		return super.onMenuItemSelected(paramInt, paramMenuItem);
	}

	@Override
	public boolean onMenuOpened(int paramInt, Menu paramMenu) {
		// Menu items are refreshed each time the menu opens.
		menuHandler.populateMenu(paramMenu);
		return super.onMenuOpened(paramInt, paramMenu);
	}

	@Override
	protected void onStart() {
		// Reloads on every start, so returning from the editor shows updated records.
		Loader.load(this, this.uuid, this.mcApp.dataService, this);
		super.onStart();
	}
}
