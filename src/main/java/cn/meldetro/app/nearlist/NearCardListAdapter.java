/*
 * Section list adapter over a CardGroup, whose keys give the section titles and whose cards array
 * gives one row per card. Each row shows text and buttons for the card's processing state. The
 * buttons carry the card uuid as their tag and report clicks to the NearResultListener along with
 * the button id. Logos go through an ImageScrollManager, which calls back getStatus and getBitmap
 * with a flat list position. setData clears that manager before swapping data, so cached logos
 * never belong to the old list.
 */
package cn.meldetro.app.nearlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.ctrl.image.ImageFiles;
import cn.meldetro.ctrl.image.ImageOptions;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;
import cn.meldetro.uploadSdk.MkxCard;
import cn.meldetro.ctrl.sync.UploadServerProvider;

import gao.imageloader.BitmapProvider;
import gao.imageloader.ImageScrollManager;

import pager.widget.SectionAdapter;
import pager.widget.SectionPosition;

import java.io.File;

public class NearCardListAdapter extends SectionAdapter implements View.OnClickListener, BitmapProvider
{
	private MCApplication app;
	private NearResultListener actionListener;
	private CardGroup cardGroups;

	ImageScrollManager logoLoader;
	/**
	 * Target decode size for logos, a 55 dp square.
	 */
	ImageOptions layoutSize;

	public NearCardListAdapter(MCApplication app, NearResultListener actionListener)
	{
		int length = 0;

		this.logoLoader = new ImageScrollManager(this, 0);
		this.app = app;
		this.actionListener = actionListener;

		Resources res = app.getResources();
		this.layoutSize = new ImageOptions();
		this.layoutSize.w = length = DisplayUtil.dpToPx(res, 55.0);
		this.layoutSize.h = length;
	}

	/**
	 * Convert views are reused, so every bind must reset all three tags and visibilities, or a row
	 * would keep another card's buttons.
	 */
	private static void bindButtons(View convertView, String uuid, boolean delVisibility, boolean uploadVisibility,
			boolean reinputVisibility)
	{
		Button delBtn = (Button) convertView.findViewById(R.id.near_list_item_delete_btn);
		Button uploadBtn = (Button) convertView.findViewById(R.id.near_list_item_upload_btn);
		Button reinputBtn = (Button) convertView.findViewById(R.id.near_list_item_retake_btn);

		delBtn.setTag(uuid);
		uploadBtn.setTag(uuid);
		reinputBtn.setTag(uuid);

		delBtn.setVisibility(delVisibility ? View.VISIBLE : View.GONE);
		uploadBtn.setVisibility(uploadVisibility ? View.VISIBLE : View.GONE);
		reinputBtn.setVisibility(reinputVisibility ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getSectionCount()
	{
		CardGroup group = cardGroups;
		return (group != null && group.cards != null) ? group.cards.length : 0;
	}

	@Override
	public int getItemCount(int sectionPosition)
	{
		CardGroup group = cardGroups;
		if (group != null && group.cards != null && sectionPosition >= 0 && sectionPosition < group.cards.length)
		{
			MkxCard[] section = group.cards[sectionPosition];
			if (section != null)
				return section.length;
		}
		return 0;
	}

	@Override
	public View getItemView(int type, int sectionPosition, int itemPosition, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.near_list_item, null);

			Button delBtn = (Button) convertView.findViewById(R.id.near_list_item_delete_btn);
			Button uploadBtn = (Button) convertView.findViewById(R.id.near_list_item_upload_btn);
			Button reinputBtn = (Button) convertView.findViewById(R.id.near_list_item_retake_btn);

			delBtn.setOnClickListener(this);
			uploadBtn.setOnClickListener(this);
			reinputBtn.setOnClickListener(this);
		}

		ImageView logoImg = (ImageView) convertView.findViewById(R.id.near_list_item_logo_iv);
		TextView nameTxt = (TextView) convertView.findViewById(R.id.near_list_item_name_tv);
		TextView cnameTxt = (TextView) convertView.findViewById(R.id.near_list_item_cname_tv);
		TextView firstTxt = (TextView) convertView.findViewById(R.id.near_list_item_surname_tv);

		CardGroup group = cardGroups;
		if (group != null && sectionPosition >= 0 && itemPosition >= 0 && sectionPosition < group.cards.length
				&& itemPosition < group.cards[sectionPosition].length)
		{
			MkxCard card = group.cards[sectionPosition][itemPosition];
			if (card != null)
			{
				// Row states: fields "200" with audit up to 1 is uploading, with no buttons; above
				// 1 it is upload failed, with delete and upload. Other cards with audit above 1
				// are unrecognized, with delete and retake. Fields "100" shows card.name and
				// card.cname, and anything else is still processing. Order matters, since audit is
				// checked before "100".
				if ("200".equals(card.fields))
				{
					if (card.audit <= 1)
					{
						nameTxt.setText("准备处理中...");
						cnameTxt.setText("正在上传至服务器");
						bindButtons(convertView, card.carduuid, false, false, false);
					}
					else
					{
						nameTxt.setText("上传失败");
						cnameTxt.setText("在网络较好时重试");
						bindButtons(convertView, card.carduuid, true, true, false);
					}
				}
				else if (card.audit > 1)
				{
					nameTxt.setText("无法识别");
					cnameTxt.setText("名片模糊或不是名片");
					bindButtons(convertView, card.carduuid, true, false, true);
				}
				else if ("100".equals(card.fields))
				{
					nameTxt.setText(card.name);
					cnameTxt.setText(card.cname);
					bindButtons(convertView, card.carduuid, false, false, false);
				}
				else
				{
					nameTxt.setText("名片处理中...");
					cnameTxt.setText("");
					bindButtons(convertView, card.carduuid, false, false, false);
				}

				// The first letter is upper-cased only when it is lower case, so "alice" shows "A"
				// and other letters show as they are.
				if (card.name != null && card.name.toCharArray().length > 0)
				{
					final char firstChar = card.name.charAt(0);
					if (Character.isLowerCase(firstChar))
						firstTxt.setText("" + Character.toUpperCase(firstChar));
					else
						firstTxt.setText("" + firstChar);
				}

				// The flat position, named type here, is the same value that getStatus, getBitmap
				// and getCard resolve.
				logoLoader.display(type, logoImg);

				return convertView;
			}
		}

		// Positions with no card get blank text and the default avatar.
		nameTxt.setText("");
		cnameTxt.setText("");
		logoImg.setImageResource(R.drawable.common_default_avatar);

		return convertView;
	}

	@Override
	public View getSectionView(int type, int sectionPosition, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.near_list_title, null);
		}

		TextView titleTxt = (TextView) convertView.findViewById(R.id.main_list_title_tt_tv);
		CardGroup group = cardGroups;
		if (group != null && sectionPosition >= 0 && sectionPosition < group.keys.length)
			titleTxt.setText(group.keys[sectionPosition]);
		else
			titleTxt.setText("");

		return convertView;
	}

	public void setData(CardGroup newdata)
	{
		logoLoader.clear();
		cardGroups = newdata;
	}

	/**
	 * Returns -1 without data or when the resolved section is -1, 0 for a section title, and 1 for
	 * a card row.
	 */
	@Override
	public int getStatus(int type)
	{
		if (this.cardGroups != null)
		{
			SectionPosition idx = resolvePosition(type);
			if (idx.section > -1)
			{
				return (idx.item > -1) ? 1 : 0;
			}
		}
		return -1;
	}

	/**
	 * Returns a bitmap only when the cached logo file already exists. Otherwise it starts a logo
	 * download, or an image request for an unrecognized card with no logo, and returns null; the
	 * async callback supplies the image later. A recognized card without a logo gets null and no
	 * request.
	 */
	@Override
	public Bitmap getBitmap(int type)
	{
		Bitmap bitmap = null;
		final MkxCard card = getCard(type);
		if (card != null)
		{
			final String logo = card.logo;
			if (!TextUtils.isEmpty(logo))
			{
				final File file = ImageFiles.getCacheFile(app, logo, null);
				if (file != null)
				{
					if (file.exists())
						bitmap = BitmapLoader.decode(file, layoutSize);
					else
						app.storeHolder.downloadWithData(logo, file, null, new LogoLoadCallback(this, type, file, card));
				}
			}
			else if (!"100".equals(card.fields))
			{
				final CardPictureCallback callback = new CardPictureCallback(this, type, card);
				UploadServerProvider.createServer(app).getCardImage(card.carduuid,callback);
			}
		}
		return bitmap;
	}

	public ImageScrollManager getLogoLoader()
	{
		return logoLoader;
	}

	/**
	 * Returns null without data or when the resolved section or item is -1.
	 */
	public MkxCard getCard(int type)
	{
		if (cardGroups != null)
		{
			SectionPosition idx = resolvePosition(type);
			if (idx.section > -1 && idx.item > -1)
			{
				return cardGroups.cards[idx.section][idx.item];
			}
		}
		return null;
	}

	public void clearLogos()
	{
		logoLoader.clear();
	}

	@Override
	public void onClick(View v)
	{
		Object tag = v.getTag();
		// Only String tags are forwarded, so a button bound with a null uuid does nothing.
		if (tag instanceof String)
		{
			actionListener.onResult((String) tag, v.getId());
		}
	}
}
