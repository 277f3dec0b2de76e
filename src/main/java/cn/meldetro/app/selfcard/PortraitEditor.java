package cn.meldetro.app.selfcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.f.MenuEntry;
import cn.meldetro.module.f.MenuPresenter;
import cn.meldetro.people.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Takes a new portrait or background image from the camera or the gallery and crops it into a
 * fixed file. Request code 3 returns the camera image, which the owner sends on to cropPicture;
 * a crop result (code 4) is the finished file.
 */
public class PortraitEditor implements View.OnClickListener {
	private static final int MAX_SIDE = 640;

	final MCBaseActivity activity;
	private int clickedViewId;

	public PortraitEditor(MCBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		clickedViewId = v.getId();
		ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
		items.add(new CameraMenuItem(this));
		items.add(new ChangeCoverMenuItem(this));
		new MenuPresenter(activity, items).showDialog();
	}

	public int getClickedViewId() {
		return clickedViewId;
	}

	void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getSourceFile()));
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * The gallery picks and crops in one step, so its result is the finished file.
	 */
	void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startCrop(intent);
	}

	public void cropPicture() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(getSourceFile()), "image/*");
		startCrop(intent);
	}

	private void startCrop(Intent intent) {
		File target = clickedViewId == R.id.main_self_breif_rl ? getBriefImageFile() : getPortraitFile();
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
		activity.startActivityForResult(intent, 4);
	}

	private File getSourceFile() {
		return AppPaths.getPathFile(activity, AppPaths.PATH_SELF, "source.jpg");
	}

	public File getPortraitFile() {
		return AppPaths.getPathFile(activity, AppPaths.PATH_SELF, "portrait.jpg");
	}

	public File getBriefImageFile() {
		return AppPaths.getPathFile(activity, AppPaths.PATH_SELF, "brief.jpg");
	}

	public Bitmap decodeFileStream(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public Bitmap decodeSampledFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public Bitmap compressToLimit(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		float scale = (float) MAX_SIDE / side;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
	}

	/**
	 * True when a cropped portrait is ready to be sent with the profile.
	 */
	public boolean uploadPortrait(UserProfile user) {
		return getPortraitFile().length() > 0;
	}
}
