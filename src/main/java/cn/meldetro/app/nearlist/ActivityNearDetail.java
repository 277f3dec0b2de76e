/*
 * Detail screen for one captured card, found by the "UUID" extra. loadCard turns the card's fields
 * and audit values into a status, which sets the title timer and which buttons show. If the card
 * resolves to a link, it opens ActivityCardDetail instead. It then requests the card image, whose
 * callback sets photoFile and calls showPhoto on the UI thread. onStart registers the activity
 * with contactService, onStop unregisters it, and run reloads the card.
 */
package cn.meldetro.app.nearlist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.app.carddetail.ActivityCardDetail;
import cn.meldetro.ctrl.sync.UploadServerProvider;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.module.util.ImageUtil;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxActivityCamera;
import cn.meldetro.uploadSdk.MkxCard;

import java.io.File;

public class ActivityNearDetail extends MCBaseActivity implements View.OnClickListener, Runnable
{

	ImageView pictureView;
	Button retakeButton;
	Button uploadButton;
	Button deleteButton;
	RecognitionProgressTimer progressTimer;

	File photoFile;
	String uuid;
	MkxCard card = null;

	/**
	 * Status values: a null card gives 2. Fields "200" gives 4 when audit is above 1 and 0
	 * otherwise. Other cards with audit above 1 give 3, fields "100" gives 2, and anything else
	 * stays 1. For example, fields "200" with audit 2 gives 4, which shows upload and delete.
	 */
	private void loadCard()
	{
		int status = 1;
		long createtime = 0;

		card = mcApp.contactService.findCard(uuid);
		if (card != null)
		{
			createtime = card.createtime;
			Logger.log("时间差 cratetime=" + createtime);
			if ("200".equals(card.fields))
			{
				if (card.audit > 1)
					status = 4;
				else
					status = 0;
			}
			else if (card.audit > 1)
			{
				status = 3;
			}
			else if ("100".equals(card.fields))
			{
				status = 2;
			}
		}
		else
			status = 2;

		if (status == 2)
		{
			// This local uuid shadows the field only inside this block; the image request at the
			// end still uses the field.
			String uuid = CardLinkResolver.resolveLink(mcApp, this.uuid);
			if (uuid != null)
			{
				Intent intent = new Intent(this, ActivityCardDetail.class);
				intent.putExtra("UUID", uuid);

				startActivity(intent);
				finish();
				return;
			}
		}

		// When no link is found, status 2 carries on from here, and the default case hides all
		// buttons.
		progressTimer.setStatus(status, createtime);

		switch(status)
		{
		case 0:
			retakeButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			break;
		case 4:
			retakeButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			retakeButton.setVisibility(View.VISIBLE);
			uploadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			break;
		default:
			retakeButton.setVisibility(View.GONE);
			uploadButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}

		UploadServerProvider.createServer(mcApp).getCardImage(uuid, new DetailBackPictureCallback(this));
	}

	final void showPhoto()
	{
		clearPicture();

		final int reqWidth = 0;
		final int reqHeight = 0;

		Bitmap bitmap = ImageUtil.decodeFile(photoFile, reqWidth, reqHeight, 1, 0);
		if (bitmap != null)
		{
			pictureView.setImageBitmap(bitmap);
			// The bitmap is kept in the tag so clearPicture can recycle it when a new photo
			// arrives or the activity stops.
			pictureView.setTag(bitmap);
		}
	}
	
	private void clearPicture()
	{
		// Detaching the bitmap before recycling keeps the view from drawing a recycled bitmap.
		pictureView.setImageBitmap(null);

		Object tag = pictureView.getTag();
		if (tag instanceof Bitmap)
			((Bitmap) tag).recycle();
	}
	
	@Override
	public void initData()
	{
		uuid = getIntent().getStringExtra("UUID");

		retakeButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		loadCard();
	}
	
	@Override
	public void initViews()
	{
		pictureView = (ImageView) findViewById(R.id.near_detail_picture_iv);
		retakeButton = (Button) findViewById(R.id.near_detail_retake_btn);
		uploadButton = (Button) findViewById(R.id.near_detail_upload_btn);
		deleteButton = (Button) findViewById(R.id.near_detail_delete_btn);
		progressTimer = new RecognitionProgressTimer(this);

		ViewGroup.LayoutParams params = pictureView.getLayoutParams();
		if (params != null)
		{
			DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
			// Keeps a 16:9 picture area; a 1080 px wide screen gives 1080 * 9 / 16 = 607 px after
			// integer division.
			params.height = dm.widthPixels * 9 / 16;
			pictureView.setLayoutParams(params);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 121)
		{
			// Request 121 comes from the retake button. A positive PIC_NUM means a new photo was
			// taken, so the old card is deleted and the screen closes.
			int num = data.getIntExtra("PIC_NUM", 0);
			if (num > 0 && card != null && card.carduuid != null)
			{
				mcApp.contactService.deleteCard(null, card.carduuid);
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onClick(View v)
	{
		// Button clicks are ignored until loadCard has found a card.
		if (card == null)
			return;

		switch (v.getId())
		{
		case R.id.near_detail_retake_btn:
			Intent intent = new Intent(this, MkxActivityCamera.class);
			intent.putExtra("DEL_CARD", "123");
			startActivityForResult(intent, 121);
			break;
		case R.id.near_detail_upload_btn:
			UploadServerProvider.createServer(mcApp).uploadImage(card.carduuid);
			break;
		case R.id.near_detail_delete_btn:
			mcApp.contactService.deleteCard(this, card.carduuid);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_detail);
	}
	
	@Override
	protected void onStart()
	{
		mcApp.contactService.setListener(this);

		showPhoto();

		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		clearPicture();
		mcApp.contactService.removeListener(this);
		super.onStop();
	}

	@Override
	public void run()
	{
		loadCard();
	}
	
}
