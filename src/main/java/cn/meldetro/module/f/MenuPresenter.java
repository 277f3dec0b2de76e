/*
 * Shows a list of menu entries either in an AlertDialog or as a PopupWindow anchored under a view,
 * using one inflated common_menu layout whose ListView is wired in the constructor. One
 * constructor takes a caller's adapter and click listener and wraps the listener so clicks also
 * dismiss. The other takes MenuEntry items, drops invisible ones, and uses MenuAdapter, which
 * reads items, context, dialog and popupWindow from this object. The show methods store the dialog
 * or popup they create so dismiss() and the adapters can close it.
 */
package cn.meldetro.module.f;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.meldetro.people.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MenuPresenter {
	Context context;
	private ListView listView;
	private View menuView;
	/**
	 * Shared with MenuAdapter; replaced by the second constructor's list or by
	 * showDialogWithItems.
	 */
	List items = new ArrayList();
	/**
	 * Cleared only when every supplied entry is invisible, which makes showDialog do nothing.
	 */
	private boolean hasItems = true;

	/**
	 * Set by showDialog and showDialogWithItems; null until one of them runs.
	 */
	AlertDialog dialog;

	/**
	 * Set by showPopup; read by dismiss() and MenuAdapter.
	 */
	PopupWindow popupWindow;

	/**
	 * Here items stays empty and hasItems stays true, so showDialog always opens the dialog.
	 */
	public MenuPresenter(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
		this.context = context;

		menuView = LayoutInflater.from(context).inflate(R.layout.common_menu,
				null);
		listView = ((ListView) menuView.findViewById(R.id.common_menu_lv));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ClickDismissListener(this, listener));

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.task_award);
		animation.setInterpolator(new OvershootInterpolator());
		menuView.setAnimation(animation);
	}

	public MenuPresenter(Context context2, List items2) {
		this.context = context2;
		if (items2 != null) {
			items = items2;
			// Invisible entries are removed from the caller's own list through the iterator, so
			// the list passed in is changed and must support removal.
			for (Iterator it = items.iterator(); it.hasNext(); ) {
				MenuEntry entry = (MenuEntry) it.next();
				if (entry.isVisible() == false) {
					it.remove();
				}
			}
			if (items.size() <= 0) {
				hasItems = false;
			}
		}
		menuView = LayoutInflater.from(context2).inflate(R.layout.common_menu,
				null);
		listView = ((ListView) menuView.findViewById(R.id.common_menu_lv));
		MenuAdapter adapter = new MenuAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		Animation animation = AnimationUtils.loadAnimation(context2,
				R.anim.task_award);
		animation.setInterpolator(new OvershootInterpolator());
		menuView.setAnimation(animation);
	}

	public void showDialog() {
		if (hasItems) {
			dialog = new AlertDialog.Builder(context).create();

			// The dialog is shown before the content is set, so the content view set below
			// replaces the dialog's default layout.
			dialog.show();
			// 解决对话框大小问题
			if (items.size() >= 8) {
				WindowManager.LayoutParams params = dialog
						.getWindow().getAttributes();
				WindowManager m = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display d = m.getDefaultDisplay();
				// With 8 or more entries the height is capped at two thirds of the display; the
				// division comes first, so a 1280 px display gives 1280 / 3 = 426, times 2 = 852.
				params.height = d.getHeight() / 3 * 2;
				dialog.getWindow().setAttributes(params);
			}

			dialog.setContentView(menuView);
		}
	}

	/** Closes the dialog or popup this menu shows, if any. */
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Opens the menu as a drop-down under v, offset by xoff and yoff.
	 */
	public void showPopup(View v, int xoff, int yoff) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int x = display.getWidth();
		// The popup is half the display width, so 1080 px gives 540; the height wraps the list.
		int windowWidth = (int) (x * 0.5);
		popupWindow = new PopupWindow(menuView, windowWidth,
				LayoutParams.WRAP_CONTENT);
		// Focus, outside touch and a background drawable together let a touch outside or the back
		// key close the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v, xoff, yoff);
	}

	/**
	 * Replaces items with a fixed-size list over the array and shows it in a dialog; an empty
	 * array opens nothing. Invisible entries are not filtered here, and hasItems is not consulted.
	 */
	public void showDialogWithItems(MenuEntry[] datas) {
		if (datas.length > 0) {
			items = Arrays.asList(datas);

			dialog = new AlertDialog.Builder(context).create();

			dialog.show();
			// 解决对话框大小问题
			if (items.size() >= 8) {
				WindowManager.LayoutParams params = dialog
						.getWindow().getAttributes();
				WindowManager m = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display d = m.getDefaultDisplay();
				params.height = d.getHeight() / 3 * 2;
				dialog.getWindow().setAttributes(params);
			}

			dialog.setContentView(menuView);
		}
	}
}
