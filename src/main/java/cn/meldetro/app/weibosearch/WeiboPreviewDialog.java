/*
 * Dialog showing a Weibo account's avatar, name, location, fan count, verified mark and
 * description, with cancel and pair buttons. Views are bound in onCreate; the avatar loads in
 * onStart and is cleared in onStop, so it loads again each time the dialog comes back. Either
 * button dismisses the dialog, and pair also calls WeiboActions.pairWeibo with the cid and the
 * account. PairResultRunnable then reports the outcome by toast.
 */
package cn.meldetro.app.weibosearch;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.people.R;

import gao.weibo.models.ModWeiboShows;

public class WeiboPreviewDialog extends AlertDialog implements View.OnClickListener {

	private ImageView logoView, verifiedView;
	private TextView nameView, locationView, descriptionView, fansView;
	private Button cancelButton, pairButton;
	private ModWeiboShows shows;
	private String cid;//如果可以传，请传cid，否则null
	private MCBaseActivity activity;

	protected WeiboPreviewDialog(MCBaseActivity activity, String cid, ModWeiboShows shows) {
		super(activity);
		this.activity = activity;
		this.cid = cid;
		this.shows = shows;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the button check, so the dialog closes whichever button was tapped.
		dismiss();
		if (v == pairButton){
			WeiboActions.pairWeibo(activity, cid, shows);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_search_preview_dlg);
		logoView = (ImageView) findViewById(R.id.weibo_search_preview_logo_tv);
		nameView = (TextView) findViewById(R.id.weibo_search_preview_name_tv);
		verifiedView = (ImageView) findViewById(R.id.weibo_search_preview_v_iv);
		locationView = (TextView) findViewById(R.id.weibo_search_preview_location_tv);
		descriptionView = (TextView) findViewById(R.id.weibo_search_preview_contant_tv);
		fansView = (TextView) findViewById(R.id.weibo_search_preview_fans_tv);
		cancelButton = (Button) findViewById(R.id.weibo_search_preview_cancel_btn);
		pairButton = (Button) findViewById(R.id.weibo_search_preview_pair_btn);

		cancelButton.setOnClickListener(this);
		pairButton.setOnClickListener(this);

		if (shows != null) {
			nameView.setText(shows.name);
			locationView.setText(shows.location);
			// e.g. 1200 followers gives "1200位粉丝"; %d needs an integer value.
			fansView.setText(String.format("%d位粉丝", shows.followers_count));
			verifiedView.setVisibility(shows.verified.booleanValue() ? View.VISIBLE : View.GONE);
			// A verified reason, when present, takes the place of the description.
			if (TextUtils.isEmpty(shows.verified_reason)) {
				descriptionView.setText(shows.description);
			} else {
				descriptionView.setText(shows.verified_reason);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loaded here rather than in onCreate so it pairs with the clear in onStop.
		ImageHelper.displayImage(logoView, shows.profile_image_url, null, R.drawable.common_default_avatar, 51f, 51f,0f, true, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the avatar while the dialog is not visible; onStart loads it again.
		ImageViewLoader.clearImage(logoView);
	}
}
