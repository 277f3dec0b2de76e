/*
 * Fills the company block of the card detail screen from the first company entry of the activity's
 * presenter: name, address with a map image, up to two phones, two faxes and a web address.
 * refresh writes the texts and then lets updateCallItems hide empty rows and their separators. An
 * address starts a location load through MapLoadCallback, whose image display ends in
 * MapImageCallback making the map visible. As a stack element, the panel reloads the map image in
 * acquire and clears it in release. The button shown when an address is missing opens a choice of
 * the user's two mobiles, handled by CompanyChangeCardCallback.
 */
package cn.meldetro.app.carddetail;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldetro.app.BaseDetailActivity;
import cn.meldetro.ctrl.pref.UpdateConfig;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.model.ContactBatch;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.app.StackElement;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class CompanyPanel implements View.OnClickListener, Refreshable, StackElement {
	private CallItemHolder address;
	private TextView nameText;
	private Button addressNullButton;
	/**
	 * Package-visible so MapImageCallback can reveal it after the map image is shown.
	 */
	ImageView mapImage;
	private LinearLayout callGroup, companyLayout;

	private int mapWidth, mapHeight;
	/**
	 * One shared instance serves both as the end callback of map loads and as the view callback in
	 * acquire.
	 */
	private MapImageCallback mapLoadCallback = new MapImageCallback(this);

	/**
	 * Package-visible so the callbacks can reach the activity.
	 */
	BaseDetailActivity activity;

	private static final int REQUEST_CHANGE_DEVICE_NUM = 654;

	/**
	 * Last address passed to a map load, so refreshing with the same address doesn't start another
	 * load.
	 */
	private String lastMapUrl;

	public CompanyPanel(BaseDetailActivity activity) {
		this.activity = activity;
		this.activity.addStackElement(this);
		this.companyLayout = (LinearLayout) activity.findViewById(R.id.carddetail_company_bg_ll);
		this.nameText = (TextView) this.companyLayout.findViewById(R.id.carddetail_company_cname_tv);
		this.addressNullButton = (Button) this.companyLayout.findViewById(R.id.carddetail_company_addressnull_btn);
		this.mapImage = (ImageView) this.companyLayout.findViewById(R.id.carddetail_company_map_iv);
		this.callGroup = (LinearLayout) this.companyLayout.findViewById(R.id.carddetail_company_call_ll);

		// Row views are looked up inside the company layout; each one gets a holder whose label is
		// fixed just below.
		phone1Item = companyLayout.findViewById(R.id.carddetail_company_call_phone1);
		phone2Item = companyLayout.findViewById(R.id.carddetail_company_call_phone2);
		fax1Item = companyLayout.findViewById(R.id.carddetail_company_call_fax1);
		fax2Item = companyLayout.findViewById(R.id.carddetail_company_call_fax2);
		web1Item = companyLayout.findViewById(R.id.carddetail_company_call_web1);
		web2Item = companyLayout.findViewById(R.id.carddetail_company_call_web2);
		addressItem = companyLayout.findViewById(R.id.carddetail_company_address_view);
		phone1 = new CallItemHolder(phone1Item);
		phone2 = new CallItemHolder(phone2Item);
		fax1 = new CallItemHolder(fax1Item);
		fax2 = new CallItemHolder(fax2Item);
		web1 = new CallItemHolder(web1Item);
		web2 = new CallItemHolder(web2Item);
		address = new CallItemHolder(addressItem);
		
		this.phone1.typeText.setText("电话：");
		this.phone2.typeText.setText("电话：");
		this.fax1.typeText.setText("传真：");
		this.fax2.typeText.setText("传真：");
		this.web1.typeText.setText("网址：");
		this.web2.typeText.setText("网址：");
		this.address.typeText.setText("地址：");

		// The map starts hidden and appears only after an image has been displayed through
		// MapImageCallback.
		this.mapImage.setVisibility(View.GONE);

		UpdateConfig config = activity.mcApp.sessionHolder;
		Resources res = activity.getResources();
		// The map spans the screen width less 22dp of margin and is 135dp tall; these sizes go to
		// every map load.
		this.mapWidth = config.m_mobile_width - DisplayUtil.dpToPx(res, 11 * 2);
		this.mapHeight = DisplayUtil.dpToPx(res, 135);

		// The address row and the map image share the same click binding on the address text.
		// Phone rows pass REQUEST_CHANGE_DEVICE_NUM, while the other bindings pass 0.
		ContactActions.bindMapOnClick(this.address.background, this.address.numberText, 0, null);
		ContactActions.bindMapOnClick(this.mapImage, this.address.numberText, 0, null);
		ContactActions.bindCopyOnLongClick(this.address.background, this.address.numberText, 0, null);

		ContactActions.bindCallOnClick(this.phone1.background, this.phone1.numberText, REQUEST_CHANGE_DEVICE_NUM, null);
		ContactActions.bindCallOnClick(this.phone2.background, this.phone2.numberText, REQUEST_CHANGE_DEVICE_NUM, null);
		ContactActions.bindCopyOnLongClick(this.phone1.background, this.phone1.numberText, 0, null);
		ContactActions.bindCopyOnLongClick(this.phone2.background, this.phone2.numberText, 0, null);
		ContactActions.bindCopyOnLongClick(this.fax1.background, this.fax1.numberText, 0, null);
		ContactActions.bindCopyOnLongClick(this.fax2.background, this.fax2.numberText, 0, null);
		ContactActions.bindMailOnClick(this.nameText, 0, null);
		ContactActions.bindCopyOnLongClick(this.web1.background, this.web1.numberText, 0, null);
		ContactActions.bindCopyOnLongClick(this.web2.background, this.web2.numberText, 0, null);
		// Only the address-missing button uses this panel's onClick.
		this.addressNullButton.setOnClickListener(this);
		this.refresh();
	}

	// Shows only items with a number; the separator before the first visible item stays hidden.
	private static void updateCallItems(ViewGroup parentView)
	{
		// Each child that is a ViewGroup holding a number text counts as a row; any TextView right
		// before it is treated as its separator.
		int childCount = parentView.getChildCount();
		boolean hasVisible = false;
		for (int i = 0; i < childCount; i++) {
			View view = parentView.getChildAt(i);
			if (view instanceof ViewGroup) {
				View child = view.findViewById(R.id.carddetail_company_call_item_number_tv);
				if (child instanceof TextView) {
					TextView tv = (TextView)child;
					// Rows with empty text, including ones cleared by refresh, collapse to GONE.
					boolean visible = tv.length() > 0; 
					view.setVisibility(visible ? View.VISIBLE : View.GONE);
					// At index 0, getChildAt(-1) returns null, so the instanceof check below skips
					// the separator step.
					view = parentView.getChildAt(i - 1);
					if (view instanceof TextView) {
						// Separators of hidden rows are hidden too, so rows hidden before the
						// first visible one never leave a line above it.
						if (visible && !hasVisible) {
							view.setVisibility(View.GONE);
							hasVisible = true;
						} else {
							view.setVisibility(visible ? View.VISIBLE : View.GONE);
						}
					}
				}
			}
		}
	}
	private void loadMap(String address, ImageView iv, int w, int h, Runnable endCallback) {
		// An empty address or a repeat of lastMapUrl starts nothing.
		if (TextUtils.isEmpty(address) || address.equals(lastMapUrl)) {
			return;
		}
		// Recorded before the load, so a second refresh during a pending load does not start a
		// duplicate.
		lastMapUrl = address;
		Loader.load(
				null, 
				address, 
				activity.mcApp.shareHolder.getLoader(), 
				new MapLoadCallback(this, iv, w, h, endCallback));
	}

	/**
	 * Only the first element counts: {"", "123"} is treated as having no value.
	 */
	private static boolean hasValue(String[] elements) {
		return (null != elements && 
				elements.length > 0 && 
				!TextUtils.isEmpty(elements[0]));
	}

	@Override
	public void refresh() {

		boolean available = false;
		
		UserListWrapper wrapper = activity.getDetailPresenter();
		// Only wrapper.com[0] is shown; with no company entry, available stays false and the block
		// is hidden.
		if (wrapper != null && wrapper.com!= null && wrapper.com.length > 0 && wrapper.com[0] != null) {
			ContactBatch com = wrapper.com[0];
			// The address-missing button can appear only when the user has a non-null mobile and
			// source isn't 10.
			boolean isOldType = wrapper.user != null && wrapper.user.source != 10;
			boolean hasToUser = wrapper.user != null && (wrapper.user.mobile1 != null || wrapper.user.mobile2 != null);
			boolean hasName = !TextUtils.isEmpty(com.cname);
			boolean hasAddress = hasValue(com.cadd);
			boolean hasPhone = hasValue(com.ctel);
			boolean hasFax = hasValue(com.cfax);
			boolean hasWeb = hasValue(com.cweb);
			// The block is shown if any one of name, address, phone, fax or web is present.
			available = hasName || hasAddress || hasPhone || hasFax || hasWeb;
			if (available) {
				this.nameText.setText(com.cname);
				this.nameText.setVisibility(hasName ? View.VISIBLE : View.GONE);
				// When neither condition holds, the address row, button and map keep their current
				// visibility.
				if (hasAddress || (hasToUser && isOldType)) {
					if (hasAddress) {
						this.address.numberText.setText(com.cadd[0]);
						// The result path fills mapImage at mapWidth by mapHeight and then runs
						// mapLoadCallback.
						loadMap(com.cadd[0], mapImage, mapWidth, mapHeight, mapLoadCallback);
						this.addressNullButton.setVisibility(View.GONE);
						this.addressItem.setVisibility(View.VISIBLE);
					}
					else {
						this.addressNullButton.setVisibility(View.VISIBLE);
						this.addressItem.setVisibility(View.GONE);
						this.mapImage.setVisibility(View.GONE);
					}
				}
				
				// Clearing every row first keeps numbers from an earlier refresh from lingering;
				// updateCallItems then hides the rows left empty.
				this.phone1.numberText.setText("");
				this.phone2.numberText.setText("");
				this.fax1.numberText.setText("");
				this.fax2.numberText.setText("");
				this.web1.numberText.setText("");
				this.web2.numberText.setText("");
				if (hasPhone || hasFax || hasWeb) {
					if (com.ctel != null && com.ctel.length > 0 && !TextUtils.isEmpty(com.ctel[0])) {
						// Each '*' becomes the extension marker, e.g. "010-1234*56" turns into
						// "010-1234 分机56".
						this.phone1.numberText.setText( com.ctel[0].replace("*", " 分机"));
					}
					if (com.ctel != null && com.ctel.length > 1 && !TextUtils.isEmpty(com.ctel[1])) {
						this.phone2.numberText.setText( com.ctel[1].replace("*", " 分机"));
					}
					if (com.cfax != null && com.cfax.length > 0 && !TextUtils.isEmpty(com.cfax[0])) {
						this.fax1.numberText.setText( com.cfax[0].replace("*", " 分机"));
					}
					if (com.cfax != null && com.cfax.length > 1 && !TextUtils.isEmpty(com.cfax[1])) {
						this.fax2.numberText.setText( com.cfax[1].replace("*", " 分机"));
					}
					if (com.cweb != null && com.cweb.length > 0 && !TextUtils.isEmpty(com.cweb[0])) {
						this.web1.numberText.setText( com.cweb[0]);
					}
				}
				
				// Must run after all texts are set, since row visibility follows the text length.
				updateCallItems(callGroup);
			}
		}

		// Hidden when there is no company data or none of its fields has a value.
		this.companyLayout.setVisibility(available ? View.VISIBLE : View.GONE);
	}

	@Override
	public void acquire() {
		// Reloads the map image with the shared callback, which makes the map visible once the
		// image is applied.
		ImageViewLoader.loadInto(this.mapImage, this.mapLoadCallback);
	}

	@Override
	public void release() {
		// Frees the map image while the panel is not in use; acquire loads it again.
		ImageViewLoader.clearImage(this.mapImage);
	}

	@Override
	public void reset() {
	}

	@Override
	public void onClick(View v) {
		// Reached only from the address-missing button.
		UserListWrapper info = activity.getDetailPresenter();
		if (info != null && info.user != null) {
			// Records a tracking event before the dialog opens.
			AnalyticsTracker.trackEvent(
					activity.mcApp,
					653,
					0L,
					null, 
					null);
			String title = activity.getString(R.string.change_mobile);
			ArrayList<String> list = new ArrayList<String>();
			// Both mobiles are listed as they are, null ones included; the callback starts nothing
			// for a null result.
			list.add(info.user.mobile1);
			list.add(info.user.mobile2);
			DialogHelper.showChoices(activity, title, list, new CompanyChangeCardCallback(
					this, 
					info));
		}
	}

	/**
	 * Row views and their holders, all assigned in the constructor.
	 */
	private View phone1Item, phone2Item;
	private View fax1Item, fax2Item;
	private View web1Item, web2Item;
	private View addressItem;
	private CallItemHolder phone1, phone2;
	private CallItemHolder fax1, fax2, web1, web2;

}
