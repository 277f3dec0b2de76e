/*
 * Wires the T9 search button on the given activity's layout to open the T9 search screen with a
 * fade transition. The constructor stores the activity and attaches this object as the button's
 * click listener, so constructing it is all the setup needed.
 */
package cn.meldetro.app.main;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.search.ActivitySearchT9;
import cn.meldetro.people.R;

public class SearchT9ClickListener implements OnClickListener {

	MCBaseActivity activity;
	
	public SearchT9ClickListener(MCBaseActivity activity)
	{
		this.activity = activity;
		
		activity.findViewById(R.id.main_list_t9_ib).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		Intent showIntent = new Intent(activity,ActivitySearchT9.class);
		activity.startActivity(showIntent);
		// overridePendingTransition must come right after startActivity to replace the default
		// animation for this launch.
		activity.overridePendingTransition(R.anim.search_fade_show, R.anim.search_fade_stop);
	}
}
