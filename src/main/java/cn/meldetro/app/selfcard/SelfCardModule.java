/*
 * Binds the self-card views of ActivitySelfCard and fills them from activity.selfCard in refresh.
 * Clicks on the avatar, the surname badge and the brief area go to one PortraitEditor.
 * onActivityResult then decodes the chosen file into pendingBitmap, recompresses it to JPEG and
 * starts an upload. The upload callbacks read pendingBitmap and the views held here. A
 * ContentHeightListener sizes the brief area before the first draw.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.meldetro.app.carddetail.Refreshable;
import cn.meldetro.ctrl.account.ReservedFieldFilter;
import cn.meldetro.ctrl.image.ImageHelper;
import cn.meldetro.ctrl.image.ImageViewLoader;
import cn.meldetro.ctrl.model.ProfileDetail;
import cn.meldetro.module.log.Logger;
import cn.meldetro.people.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelfCardModule implements Refreshable {
	ActivitySelfCard activity;
	ImageView avatarView;
	ImageView backgroundView;
	RelativeLayout cardIconLayout;
	RelativeLayout briefLayout;
	RelativeLayout titleLayout;
	
	LinearLayout shareLayout;
	
	private ViewTreeObserver treeObserver;
	
	private TextView nameView;
	private TextView surnameView;
	private TextView titleView;
	private TextView companyView;
	private TextView departView;
	
	private PortraitEditor picker;

	/**
	 * Holds the bitmap decoded from the last chosen image; upload callbacks show it on success or
	 * recycle it on failure.
	 */
	public Bitmap pendingBitmap = null;
	/**
	 * Starts false; ContentHeightListener sets it after its single sizing pass.
	 */
	boolean layoutDone;
	
	
	public SelfCardModule(ActivitySelfCard act) {
		Logger.log("ModuleBrief构造函数");

		activity = act;

		avatarView = (ImageView) act.findViewById(R.id.main_self_card_icon_iv);
		backgroundView = (ImageView) act.findViewById(R.id.self_card_info_iv);
		
		titleLayout = (RelativeLayout) act.findViewById(R.id.main_self_title_rl);
		briefLayout = (RelativeLayout) act.findViewById(R.id.main_self_breif_rl);
		cardIconLayout = (RelativeLayout) act.findViewById(R.id.main_self_card_icon_rl);
		nameView = (TextView) act.findViewById(R.id.main_self_name_tv);
		surnameView = (TextView) act.findViewById(R.id.main_self_surname_tv);
		titleView = (TextView) act.findViewById(R.id.main_self_title_tv);
		companyView = (TextView) act.findViewById(R.id.main_self_company_tv);
		departView = (TextView) act.findViewById(R.id.main_self_depart_tv);
		shareLayout = (LinearLayout) act.findViewById(R.id.main_self_share_ll);
		
		// Registering here runs the sizing before the first draw, when the share and title bars
		// already have measured heights.
		treeObserver = shareLayout.getViewTreeObserver();
		treeObserver.addOnPreDrawListener(new ContentHeightListener(this, act));
		
		// The same editor serves all three click targets, and onActivityResult uses its
		// getClickedViewId to choose between avatar and background handling.
		picker = new PortraitEditor(act);
		avatarView.setOnClickListener(picker);
		
		briefLayout.setOnClickListener(picker);
		surnameView.setOnClickListener(picker);
	}

	
	@Override
	public void refresh() {

		ProfileDetail detail = activity.selfCard;
		if (detail.user != null) {
			Logger.log("图片地址是：" + activity.selfCard.user.pic);
			
			// Only the first character is shown, upper-cased when it is a lower-case letter, so
			// "li" shows "L"; a null or empty name leaves the badge text unchanged.
			if(detail.user.name!=null && detail.user.name.toCharArray().length>0){
				char surname =  detail.user.name.charAt(0);
				if(Character.isLowerCase(surname)){
					surnameView.setText(Character.toUpperCase(surname)+"");
				} else {
					surnameView.setText(surname+"");
				}
			}
			
			if (TextUtils.isEmpty(activity.selfCard.user.pic)) {
				cardIconLayout.setVisibility(View.GONE);
			} else {
				cardIconLayout.setVisibility(View.VISIBLE);
				ImageHelper.displayImage(avatarView, activity.selfCard.user.pic, null, R.drawable.common_default_avatar, 90.0F, 90.0F, 0.0F, true, null);
			}
			ImageHelper.displayImage(backgroundView, activity.selfCard.user.bkpic, null, R.drawable.defaultbackground, 360.0F, 640.0F, 0.0F, true, null);
			
			// The size is set to 38 before measuring so the width test uses the large font; a name
			// wider than sessionHolder.m_mobile_width at that size drops to 19.
			nameView.setTextSize(38);
			if(nameView.getPaint().measureText(detail.user.name)>activity.mcApp.sessionHolder.m_mobile_width){
				nameView.setTextSize(19);
			} else {
				nameView.setTextSize(38);
			}
			nameView.setText(detail.user.name);
			
		}
		// Only the first company entry is shown; title, department and company name are each
		// hidden when empty, so missing fields leave no blank rows.
		if (detail.com.length > 0 && detail.com[0] != null) {

			if (!TextUtils.isEmpty(detail.com[0].ctitle)) {
				titleView.setText(detail.com[0].ctitle);
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.com[0].cpart)) {
				departView.setText(detail.com[0].cpart);
				departView.setVisibility(View.VISIBLE);
			} else {
				departView.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(detail.com[0].cname)) {
				companyView.setText(detail.com[0].cname);
				companyView.setVisibility(View.VISIBLE);
			} else {
				companyView.setVisibility(View.GONE);
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code, such as a cancelled pick, is only logged and leaves pendingBitmap
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// result of the crop step
			if(requestCode == 3){
				picker.cropPicture();
				return;
			}
			
			// The view clicked before the picker opened chooses the file: the avatar and the
			// surname share the portrait file, while the brief area uses the background file.
			switch (picker.getClickedViewId()) {
			case R.id.main_self_card_icon_iv:
			case R.id.main_self_surname_tv:
				
				pendingBitmap = picker.decodeFileStream(picker.getPortraitFile());
				if (pendingBitmap != null) {
					Logger.log("bm不为空");
					
					FileOutputStream fos;
					try {
						// The decoded bitmap is written back over the same file as a quality-50
						// JPEG, so the file and the picsize sent by uploadAvatar reflect the
						// recompressed bytes.
						fos = new FileOutputStream(picker.getPortraitFile());
						pendingBitmap.compress(Bitmap.CompressFormat.JPEG,
								50, fos);
						fos.flush();
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					uploadAvatar();
				} else {
					activity.showShortToast("更换头像失败");
				}
				break;
			case R.id.main_self_breif_rl:
				pendingBitmap = picker.decodeFileStream(picker
						.getBriefImageFile());
				if (pendingBitmap != null) {
					Logger.log("bm不为空");
					
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(picker.getBriefImageFile());
						pendingBitmap.compress(Bitmap.CompressFormat.JPEG,
								50, fos);
						fos.flush();
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					uploadBackground();
				} else {
					activity.showShortToast("更换背景失败");
				}
				break;
			}
		}else{
			Logger.log("ActivityResult resultCode error");
		}
	}

	/**
	 * After this call pendingBitmap still refers to the recycled bitmap, so it must not be drawn
	 * again until a new image is decoded.
	 */
	public void recycleImages() {
		if (pendingBitmap != null) {
			pendingBitmap.recycle();
			System.gc();
		}
		Logger.log("GC回收个人名片");
		ImageViewLoader.clearImage(avatarView);
		ImageViewLoader.clearImage(backgroundView);
	}

	public void onResume() {

	}

	public void uploadAvatar() {
		// Sets the fields sent with the file: its name, its byte length after recompression, and
		// upload type 1 for an avatar, where the background upload uses 2.
		activity.selfCard.user.pic = picker.getPortraitFile().getName();
		activity.selfCard.user.picsize = picker.getPortraitFile().length();
		activity.selfCard.user.pic_upload_type = 1;

		ArrayList<String> property = new ArrayList<String>();
		property.add("pic");
		property.add("picsize");
		property.add("pic_upload_type");
		property.add("udatauuid");
		ReservedFieldFilter filter = new ReservedFieldFilter();
		filter.addEntry(activity.selfCard.user, false, property);
		activity.mcApp.cacheHolder.updateSelf(activity.selfCard.user, null, null, filter,
				picker.getPortraitFile(), new AvatarUploadCallback(this));
	}

	private void uploadBackground() {
		// Follows uploadAvatar but uses the background name and size fields and upload type 2, and
		// reports to BackgroundUploadCallback.
		activity.selfCard.user.bkpic = picker.getBriefImageFile().getName();
		activity.selfCard.user.bksize = picker.getBriefImageFile().length();
		activity.selfCard.user.pic_upload_type = 2;
		ArrayList<String> property = new ArrayList<String>();
		property.add("bkpic");
		property.add("bksize");
		property.add("pic_upload_type");
		property.add("udatauuid");

		ReservedFieldFilter filter = new ReservedFieldFilter();
		
		filter.addEntry(activity.selfCard.user, false, property);
		
		activity.mcApp.cacheHolder.updateSelf(activity.selfCard.user, null, null, filter,
				picker.getBriefImageFile(), new BackgroundUploadCallback(
						this));
	}

}
