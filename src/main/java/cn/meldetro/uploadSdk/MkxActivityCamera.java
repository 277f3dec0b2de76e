/*
 * Full-screen camera screen that previews, focuses, shoots and saves photos, then queues each
 * confirmed photo for upload. CameraBase drives the camera and calls back into onPreviewReady,
 * onFocusResult, onPictureData and the focus hooks. The shutter button alternates between starting
 * a focus-and-capture and confirming the last shot. PhotoSaveTask writes each shot on its own
 * thread, guarded by the saving flag and photoUuid. Closing runs through openCamera, the panel
 * animation and ToggleGroup callbacks, which end in FinishCameraTask.
 */
package cn.meldetro.uploadSdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.List;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.sync.UploadServerProvider;
import cn.meldetro.module.g.OnToggleListener;
import cn.meldetro.module.g.ToggleGroup;
import cn.meldetro.module.util.ImageUtil;
import cn.telvirix.app.camera.AnimationEndListener;
import cn.telvirix.app.camera.CameraBase;
import cn.telvirix.app.camera.CameraCoverController;
import cn.telvirix.app.camera.CameraLayout;
import cn.telvirix.app.camera.CameraPanelAnimator;
import cn.telvirix.app.camera.CameraParamsAccessor;
import cn.telvirix.app.camera.CameraPreviewHelper;
import cn.telvirix.app.camera.CameraSource;
import cn.telvirix.app.camera.PhotoUploadTask;
import cn.telvirix.app.camera.PingSpeed;
import cn.telvirix.app.camera.ShotRequestListener;

public final class MkxActivityCamera extends CameraBase implements
        View.OnClickListener, OnToggleListener, AnimationEndListener {

    // 0: not checked yet, 1: macro focus supported, 2: macro focus not supported
    protected static int focusSupport = 0;
    // 1 when the last successful focus used macro mode, else 0
    protected static int focusModeSetting = 0;
    public MCApplication hApp;
    public CameraLayout drWindow;
    protected ToggleGroup animHelper;

    protected View shutterButton;

    protected CameraCoverController captureController2;
    protected View closeButton;
    protected View cancelButton;
    protected CameraPreviewHelper previewSizer;
    protected CameraPanelAnimator previewHolder;

    /**
     * Taken from the DEL_CARD intent extra; when it is set, confirming a photo leaves the screen
     * instead of readying the next shot.
     */
    protected String deleteCardId = null;
    protected Bitmap photoBitmap = null;
    protected int photoCount = 0;

    /**
     * Index of the focus attempt in progress: 0 and 2 use auto focus, 1 uses macro, and 3 ends the
     * sequence.
     */
    protected int modeIndex;
    protected boolean photoTaken = false;

    protected SurfaceView previewView;
    protected ImageView photoView;

    /**
     * Cleared when a save starts and set by PhotoSaveTask on its worker thread; it is read on a
     * shutter click only once saving is false.
     */
    protected String photoUuid;
    protected boolean saving;
    /**
     * Replaced by CameraModeListener when the ShotRequestListener created in onStart reports a
     * speed.
     */
    protected PingSpeed shootMode = PingSpeed.FAST;

    static void recycleBitmap(Bitmap bmp) {
        if (bmp != null) {
            bmp.recycle();
        }
    }

    /**
     * Shared by back, close and end of session: it hides the preview surface, slides the panel out
     * with this activity as the animation listener, and requests focus.
     */
    protected void openCamera() {
        previewView.setVisibility(View.GONE);

        previewHolder.slideOut(this);

        requestFocus();
    }

    @Override
    protected void onPreviewReady(CameraParamsAccessor ca) {
        CameraParamsAccessor cameraDevice = ca;

        // Each setting gets its own read-modify-write round, so a null from getParameters skips
        // only that step.
        Parameters params;
        params = cameraDevice.getParameters();
        if (null != params) {
            params.setFlashMode(Parameters.FLASH_MODE_ON);
            cameraDevice.setParameters(params);
        }

        params = cameraDevice.getParameters();
        if (null != params) {
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            cameraDevice.setParameters(params);
        }

        params = cameraDevice.getParameters();
        if (null != params) {
            params.setPictureFormat(ImageFormat.JPEG);
            cameraDevice.setParameters(params);
        }

        params = cameraDevice.getParameters();
        if (null != params) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            previewSizer.applyCameraParameters(params, metrics.widthPixels, metrics.heightPixels);
            cameraDevice.setParameters(params);
        }

        params = cameraDevice.getParameters();
        if (params != null) {
            // Macro support is probed once and cached in the static field, so later openings skip
            // the query.
            if (focusSupport == 0) {
                List<String> list = params.getSupportedFocusModes();
                focusSupport = list.contains(Parameters.FOCUS_MODE_MACRO) ? 1 : 2;
            }
            // Without macro support any remembered macro preference is dropped, so the mode set
            // below is auto.
            if (focusSupport == 2) {
                focusModeSetting = 0;
            }
            String mode = focusModeSetting == 0 ? Parameters.FOCUS_MODE_AUTO
                    : Parameters.FOCUS_MODE_MACRO;
            params.setFocusMode(mode);
            cameraDevice.setParameters(params);
        }
    }

    /**
     * Steps through focus modes after each failure. Example with macro support and no remembered
     * preference: the click sets modeIndex 0 (auto); a failure gives 1, switches to macro and
     * returns 2; another gives 2, back to auto; a third gives 3 and returns 1. A success at index
     * 1 remembers macro for the next shot, and any success sets modeIndex to 3.
     */
    @Override
    protected int onFocusResult(boolean success) {
        int nextAction = 1;
        if (success) {
            focusModeSetting = modeIndex == 1 ? 1 : 0;
            modeIndex = 3;
        } else {
            ++modeIndex;
            if (modeIndex < 3) {
                nextAction = 2;
                setStatus(modeIndex == 1 ? 
                		Parameters.FOCUS_MODE_MACRO : Parameters.FOCUS_MODE_AUTO);
            }
        }
        return nextAction;
    }

    @Override
    protected void onCaptureReady() {
        previewHolder.slideIn();
    }

    @Override
    protected void onPictureData(byte[] data) {
        photoTaken = true;
        captureController2.showPreviewMode();

        // Decodes a preview at three quarters of the preview width; for example, 1280 gives 960.
        int width = previewSizer.previewWidth * 3 / 4;
        Bitmap bmp = ImageUtil.decodeBytes(data, 0, data.length, width, 0, 1, 0);
        photoView.setImageBitmap(bmp);
        // The previous bitmap is recycled only after the view holds the new one.
        recycleBitmap(photoBitmap);
        photoBitmap = bmp;
        // The constructor starts its own thread; saving stays true until all copies are written.
        new PhotoSaveTask(this, data);
        AnalyticsTracker.recordEvent(mcApp, 1201, null,
                null, null);
    }

    @Override
    protected void onFocusSucceeded() {
        captureController2.flashCapture();
    }

    @Override
    protected void onFocusTimeout() {
        animHelper.setState(0, true);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onAnimEnd(boolean open) {
        animHelper.setState(1, true);
    }

    /**
     * Back does not finish directly; it starts the same closing path as the close button.
     */
    @Override
    public final void onBackPressed() {
        openCamera();
    }

    @Override
    public void onClick(View v) {
        // Shutter clicks are ignored while a save runs, so a photo is added only after its files
        // are written and photoUuid is set.
        if (v.equals(shutterButton)) {
            if (!saving) {
                if (photoTaken) {
                    if (!TextUtils.isEmpty(photoUuid)) {
                        long time = System.currentTimeMillis() / 1000L;
                        hApp.sdkService.addCard(photoUuid, time);
                        new PhotoUploadTask(hApp, photoUuid, time, CameraSource.CUSTOM,
                                shootMode);
                        photoCount++;
                    }
                    // In DEL_CARD mode a single confirmed photo ends the session.
                    if (deleteCardId != null) {
                        onBackPressed();
                        return;
                    }
                    photoTaken = false;
                    captureController2.resetCameraMode();
                } else {
                    closeButton.setVisibility(View.INVISIBLE);
                    // Starts at the remembered mode when macro is supported or not yet checked;
                    // otherwise it starts at index 2, so only one auto attempt is made.
                    modeIndex = focusSupport != 2 ? focusModeSetting : 2;
                    setStatus(modeIndex == 1 ? Parameters.FOCUS_MODE_MACRO
                            : Parameters.FOCUS_MODE_AUTO);
                    finishCaptureIfReady();
                }
            }
        } else if (v.equals(cancelButton)) {
            AnalyticsTracker.recordEvent(mcApp, 1205, null,
                    null, null);
            if (photoTaken) {
                photoTaken = false;
                captureController2.showCameraMode();
            }
        } else if (v.equals(closeButton)) {
            openCamera();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hApp, used for the SDK service and image paths, is obtained from UploadServerProvider
        // for mcApp.
        hApp = UploadServerProvider.createServer(mcApp).getApp();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        drWindow = new CameraLayout(this);
        setContentView(drWindow.getRoot());
        setSurfaceView(drWindow.getPreview());

        shutterButton = drWindow.getShutterButton();
        closeButton = drWindow.getCloseButton();
        cancelButton = drWindow.getRetakeButton();
        previewView = drWindow.getPreview();
        photoView = drWindow.getPreviewImage();

        deleteCardId = getIntent().getStringExtra("DEL_CARD");

        animHelper = new ToggleGroup(this, 2);
        animHelper.setAll(false);
        captureController2 = new CameraCoverController(this, deleteCardId == null ? false
                : true);
        previewSizer = new CameraPreviewHelper(this);
        previewHolder = new CameraPanelAnimator(this);

        shutterButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        hApp.sdkService.startLocating();
    }

    @Override
    protected void onDestroy() {
        drWindow.recycleBitmaps();
        super.onDestroy();
    }

    @Override
    public void onOnOff(boolean on) {
        // Only the on state leads to closing, and the task is posted to the UI thread.
        if (on)
            runOnUiThread(new FinishCameraTask(this));
    }

    @Override
    protected void onStart() {
        // Asks for a shot speed each time the screen starts; CameraModeListener stores the answer
        // in shootMode.
        new ShotRequestListener(hApp, new CameraModeListener(this));
        super.onStart();
    }
}
