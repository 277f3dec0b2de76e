/*
 * Menu entry for the About screen that opens the system dialer with the service phone number from
 * resources. It has no icon (0), uses the call_service_tel title and is always visible.
 */
package cn.meldetro.app.simple;

import android.content.Intent;
import android.net.Uri;

import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.people.R;

class CallOption implements MenuEntry {
	
	final ActivityAboutUs activity;
	
	CallOption(ActivityAboutUs activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		//打开系统拨打电话
		Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + activity.getString(R.string.party_option_company_phone)));
		// The dialer opens with the number filled in and waits for the user; no call is placed.
		activity.startActivity(intent1);
	}

	@Override
	public int getIconRes() {
		return 0;
	}

	@Override
	public int getTitleRes() {
		return R.string.call_service_tel;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

}
