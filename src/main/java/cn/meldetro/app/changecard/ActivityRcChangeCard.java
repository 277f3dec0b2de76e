/*
 * Entry point with no view of its own: it reads the query string from the launch intent and, when
 * a url parameter is present, hands that url to ActivityRouter.launchClearTop with code 11. It
 * finishes itself in every case.
 */
package cn.meldetro.app.changecard;

import android.os.Bundle;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.launch.ActivityRouter;
import cn.meldetro.module.contact.IntentQueryReader;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;

import java.util.Map;

public class ActivityRcChangeCard extends MCBaseActivity {

	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String query = IntentQueryReader.getQuery(getIntent());
		Logger.log("query = " + query);
		Map<?, ?> kvs = NetworkUtil.parseQueryString(query);
		String url = (String) kvs.get("url");
		if (url != null) {
			ActivityRouter.launchClearTop(this, 11, url, false);
		}
		finish();
	}
}
