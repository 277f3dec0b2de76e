/*
 * Lists captured cards in sections through NearCardListAdapter. Row buttons report back through
 * onResult with the card uuid and the button id. A retake remembers that uuid until the camera
 * returns, so the old card can then be deleted. run rebuilds the sections from contactService, and
 * tapping a row opens either the full card detail or the near-detail screen.
 */
package cn.meldetro.app.nearlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.sync.UploadServerProvider;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxActivityCamera;
import cn.meldetro.uploadSdk.MkxCard;

public class ActivityNearList extends MCBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		NearResultListener, Runnable
{
	private ImageButton backButton;
	private ListView cardList;

	private NearCardListAdapter adapter;
	private String pendingUuid;
	
	@Override
	public void onResult(String uuid, int viewId)
	{
		switch (viewId)
		{
		case R.id.near_list_item_retake_btn:
			// Kept until onActivityResult, which deletes this card only if the camera reports at
			// least one picture and clears the uuid either way.
			pendingUuid = uuid;
			Intent intent = new Intent(this, MkxActivityCamera.class);
			intent.putExtra("DEL_CARD", "123");
			startActivityForResult(intent, 121);
			break;
		case R.id.near_list_item_upload_btn:
			UploadServerProvider.createServer(mcApp).uploadImage(uuid);
			break;
		case R.id.near_list_item_delete_btn:
			mcApp.contactService.deleteCard(this, uuid);
			break;
		}
	}

	@Override
	public void initData()
	{
		backButton.setOnClickListener(this);

		cardList.setAdapter(adapter);
		cardList.setOnItemClickListener(this);
		// The adapter's logo loader also receives the list's scroll events.
		cardList.setOnScrollListener(adapter.getLogoLoader());
	}
	
	@Override
	public void initViews()
	{
		backButton = (ImageButton) findViewById(R.id.near_list_back_ib);
		cardList = (ListView) findViewById(R.id.near_list_cards_lv);

		adapter = new NearCardListAdapter(mcApp, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 121)
		{
			int num = data.getIntExtra("PIC_NUM", 0);

			if (num > 0 && pendingUuid != null)
				mcApp.contactService.deleteCard(null, pendingUuid);

			pendingUuid = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row id is used as the flat position that getCard resolves; rows that resolve to no
		// card are ignored.
		MkxCard card = adapter.getCard((int) id);
		if (card == null)
			return;
		
		if ("100".equals(card.fields))
		{
			String uuid = null;
			ContactSummary cardSummary = mcApp.startupHolder.findByUuid(card.carduuid);
			if (cardSummary != null)
			{
				// A link longer than two characters wins over udatauuid. A recognized card with no
				// summary falls through to the near-detail screen.
				if (cardSummary.link.length() > 2)
					uuid = cardSummary.link;
				else
					uuid = cardSummary.udatauuid;
			}

			if (uuid != null)
			{
				Intent intent = new Intent(this, ActivityCardDetail.class);
				intent.putExtra("UUID", uuid);
				startActivity(intent);
				return;
			}
		}

		Intent intent = new Intent(this, ActivityNearDetail.class);
		intent.putExtra("UUID", card.carduuid);
		startActivity(intent);
	}

	@Override
	protected void onStart()
	{
		mcApp.contactService.setListener(this);

		super.onStart();
	}

	@Override
	protected void onStop()
	{
		mcApp.contactService.removeListener(this);
		// Drops cached logos while the screen is hidden.
		adapter.clearLogos();
		super.onStop();
	}

	@Override
	public void run()
	{
		// Only one or two groups are shown, each with its own title, so keys and cards line up by
		// section. Any other result leaves the current list unchanged.
		MkxCard[][] newCardGroups = mcApp.contactService.getCardGroups();
		if (newCardGroups != null && newCardGroups.length == 2)
		{
			String[] keys = new String[] {
					"你知道吗？关闭应用，名片还能继续识别。", 
					"最近拍摄"};
			CardGroup newdata = new CardGroup(keys, newCardGroups);
			adapter.setData(newdata);
			adapter.notifyDataSetChanged();
		}
		else if (newCardGroups != null && newCardGroups.length == 1)
		{
			String[] keys = new String[] {"最近拍摄"};
			CardGroup newdata = new CardGroup(keys, newCardGroups);
			adapter.setData(newdata);
			adapter.notifyDataSetChanged();
		}
	}
}
