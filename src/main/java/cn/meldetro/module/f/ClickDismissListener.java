/*
 * Wraps an item click listener so that each click first goes to the delegate and then dismisses
 * the owning MenuPresenter's dialog or popup.
 */
package cn.meldetro.module.f;

import android.view.View;
import android.widget.AdapterView;

class ClickDismissListener implements AdapterView.OnItemClickListener {
	private AdapterView.OnItemClickListener listener;
	final MenuPresenter presenter;

	public ClickDismissListener(MenuPresenter menuPresenter, AdapterView.OnItemClickListener listener) {
		this.presenter = menuPresenter;
		this.listener = listener;

	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		listener.onItemClick(arg0, arg1, arg2, arg3);
		presenter.dismiss();
	}

}
