/*
 * Single-choice dialog listing the presenter's nearby contacts, built once and reused. show
 * refreshes the adapter from presenter.nearbyPoints before showing, and tapping a row opens that
 * contact's detail screen by uuid.
 */
package cn.meldetro.app.maptable;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.model.ContactSummary;

// 显示附近联系人列表的对话框
class NearbyDialog implements DialogInterface.OnClickListener
{

	final NearbyListPresenter presenter;
	
	private NearbyListAdapter listAdapter;
	private AlertDialog dialog;

	public NearbyDialog(NearbyListPresenter presenter)
	{

		this.presenter = presenter;

		if (listAdapter == null)
		{
			listAdapter = new NearbyListAdapter(presenter);
		}
		if (dialog == null)
		{
			dialog = new AlertDialog.Builder(presenter.activity).setSingleChoiceItems(listAdapter, -1, this).create();
		}
	}

	public void show()
	{

		listAdapter.notifyDataSetChanged();
		dialog.show();
	}

	public void dismiss()
	{

		dialog.dismiss();
	}

	@Override
	public void onClick(DialogInterface arg0, int which)
	{

		// which is the tapped row, and negative values are ignored; the index is used directly on
		// presenter.nearbyPoints, so it relies on the adapter listing that same list in the same
		// order.
		if (which >= 0)
		{
			Intent intent = new Intent(presenter.activity, ActivityCardDetail.class);
			ContactSummary contact = (ContactSummary) presenter.nearbyPoints.get(which);
			intent.putExtra("UUID", contact.udatauuid);
			presenter.activity.startActivity(intent);
		}
	}
}
