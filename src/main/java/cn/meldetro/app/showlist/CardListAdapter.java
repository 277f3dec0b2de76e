/*
 * Backs the card list: each row shows a name, a cname, an initial letter and an avatar loaded
 * through an ImageScrollManager, for which this adapter also acts as the BitmapProvider. getBitmap
 * finds a card's avatar URL and either decodes its cached file right away or starts a download,
 * whose CardImageLoadCallback later delivers the bitmap. setCards replaces the whole card list
 * after clearing the image loader. Every accessor reads the field into a local and treats null as
 * an empty list.
 */
package cn.meldetro.app.showlist;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.carddetail.AvatarLoader;
import cn.meldetro.ctrl.image.BitmapLoader;
import cn.meldetro.ctrl.image.ImageFiles;
import cn.meldetro.ctrl.image.ImageOptions;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import gao.imageloader.BitmapProvider;
import gao.imageloader.ImageScrollManager;

import java.io.File;
import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter implements BitmapProvider {

	/**
	 * Raw list of ContactSummary; it stays null until setCards is called, and getCount reports
	 * that as 0.
	 */
	private ArrayList cards;

	private MCApplication app;
	
	/**
	 * Square target size for decoded avatars, 55 dp converted to pixels; CardImageLoadCallback
	 * uses it too.
	 */
	ImageOptions decodeOptions;

	ImageScrollManager imageLoader = new ImageScrollManager(this, 0);

	public CardListAdapter(MCApplication app) {
		this.app = app;
		Resources res = app.getResources();
		decodeOptions = new ImageOptions();
		decodeOptions.w = decodeOptions.h = DisplayUtil.dpToPx(res, 55.0);
	}

	public ImageScrollManager getScrollListener() {
		return imageLoader;
	}

	public void setCards(ArrayList list) {
		// Bitmaps held for the old positions would belong to other cards in the new list, so they
		// are dropped first.
		imageLoader.clear();
		this.cards = list;
	}

	@Override
	public int getStatus(int position) {
		ArrayList list = cards;
		// Returns -1 for any position outside the list, or when there is no list, and 1 otherwise.
		return list == null || position < 0 || position >= list.size() ? -1
				: 1;

	}

	@Override
	public Bitmap getBitmap(int position) {

		Bitmap bm = null;
		ContactSummary card = getCard(position);
		if (card != null) {
			String url = AvatarLoader.resolveAvatar(app, card.udatauuid,
					card.pic, card.urlpic, card.link);
			// A null or empty URL leaves bm null, so no image is loaded.
			if (!TextUtils.isEmpty(url)) {

				File file = ImageFiles.getCacheFile(app, url, null);
				if (file != null) {
					// If the file is cached, it is decoded synchronously and returned. If it is
					// missing, null is returned now and the callback decodes the file after the
					// download.
					if (file.exists()) {
						bm = BitmapLoader.decode(file, decodeOptions);
					} else {
						app.storeHolder.downloadWithData(url, file, null, new CardImageLoadCallback(this,
								position, file));
					}

				}
			}
		}

		return bm;
	}

	public void clearCache() {
		imageLoader.clear();

	}

	public ContactSummary getCard(int position) {
		ArrayList list = cards;
		return list == null || position < 0 || position >= list.size() ? null
				: (ContactSummary) list.get(position);
	}

	@Override
	public int getCount() {
		ArrayList list = cards;
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself; ActivityShowlist.onItemClick relies on this to look up
		// the card.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reuses the recycled row view when one is given; the findViewById calls below run on
		// every bind.
		if (convertView == null) {

			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.showlist_item,
							null);
		}

		ImageView logo=(ImageView) convertView.findViewById(R.id.showlist_item_logo_iv);
		TextView nameTxt=(TextView) convertView.findViewById(R.id.showlist_item_name_tv);
		TextView cnameTxt=(TextView) convertView.findViewById(R.id.showlist_item_cname_tv);
		TextView surnameTxt=(TextView) convertView.findViewById(R.id.showlist_item_surname_tv);
		
		ContactSummary card=getCard(position);
		if (card!=null) {
			nameTxt.setText(card.name);
			cnameTxt.setText(card.cname);
			
			// The initial is the first character of name, upper-cased if it is lower case: "anna"
			// shows "A", while "王" is shown unchanged.
			if (card.name != null && card.name.toCharArray().length>0) {
				surnameTxt.setVisibility(View.VISIBLE);
				char ch=card.name.charAt(0);
				if (Character.isLowerCase(ch)) {
					surnameTxt.setText(""+Character.toUpperCase(ch));
				}else
					surnameTxt.setText(""+ch);
			}
			
			imageLoader.display(position, logo);
		}else {
			nameTxt.setText("");
			cnameTxt.setText("");
			logo.setImageResource(R.drawable.common_default_avatar);
		}

		return convertView;

	}

}
