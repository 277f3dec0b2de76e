/*
 * Base activity for a camera screen that owns the Camera object and drives open, preview, focus,
 * capture and release through task objects built in onCreate. The shared state lives in two flag
 * holders, switchListener and toggleListener, which lifecycle and surface callbacks set and clear
 * and which the camera steps consult before going on. Subclasses supply the preview parameters,
 * interpret focus results and receive the picture bytes. UI work such as the startup, release and
 * error runnables is posted with runOnUiThread, so these methods may be called from any thread.
 * setSurfaceView must be called before the camera opens, because onCameraOpened binds the preview
 * to that surface's holder.
 */
package cn.telvirix.app.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.meldetro.app.MCBaseActivity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class CameraBase extends MCBaseActivity implements Camera.AutoFocusCallback, Camera.PictureCallback,
        SurfaceHolder.Callback {

    Camera camera;
    /**
     * A single thread, so the camera tasks run one at a time in the order submitted. It ends after a
     * minute idle, so a closed camera screen leaves none behind.
     */
    ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    Handler handler;

    ShutterSoundCallback shutterSound;
    private SurfaceView surfaceView;

    private CameraParamsAccessor paramsAccessor;

    ReleaseCameraTask releaseTask;
    OpenCameraTask openTask;
    private CameraSwitchListener switchListener;
    CameraToggleListener toggleListener;

    private AutoFocusTask autoFocusTask;
    private TakePictureTask takePictureTask;
    private RefreshCameraTask refreshTask;

    protected abstract void onFocusSucceeded();
    protected abstract void onFocusTimeout();
    private long lastFocusTime = 0L;

    /**
     * Measures elapsed time from a stored timestamp that is set only on the first call or when the
     * clock reads earlier than it. Example: stored 10000, now 16000 gives 6000 ms, which is over
     * 5000, so onFocusTimeout runs; at 14000 nothing happens.
     */
    private void onCaptureForAutoFocus() {
        switchListener.setFlag2(false);
        toggleListener.setFlag0(true);
        long currentTimeMillis = System.currentTimeMillis();
        if (lastFocusTime == 0L || currentTimeMillis < lastFocusTime) {
            lastFocusTime = currentTimeMillis;
            return;
        }
        long elapsedTime = currentTimeMillis - lastFocusTime;
        if (elapsedTime > 5000L) {
            onFocusTimeout();
        }
    }

    /**
     * Opens the camera only if none is held. onPreviewReady runs before the display is set and
     * preview starts, so subclass parameters are in place first. Any exception goes to handleError
     * and leaves startPreview false, so the success flags and startup runnable are skipped.
     */
    void onCameraOpened() {
        boolean startPreview = false;
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera != null) {
                onPreviewReady(paramsAccessor);
                camera.setPreviewDisplay(surfaceView.getHolder());
                startPreview();
                startPreview = true;
            }
        } catch (IOException e) {
            handleError(e);
        } catch (Exception e) {
            handleError(e);
        }
        if (startPreview) {
            switchListener.setFlag3(false);
            toggleListener.setFlag2(true);
            runOnUiThread(new CameraStartupRunnable(this));
        }
    }

    /**
     * needResetStatus becomes true only when stopping and releasing did not throw, so the flags
     * change and the release runnable is posted only after a clean release, and only when switch
     * flag 2 is clear.
     */
    final void releaseCamera() {
        boolean needResetStatus = false;
        try {
            if (camera != null) {
                stopPreview();
                camera.release();
                camera = null;
            }
            needResetStatus = true;
        } catch (Exception e) {
            handleError(e);
        }
        if (needResetStatus) {
            toggleListener.setFlag2(false);
            switchListener.setFlag3(true);
            if (!switchListener.isFlag2()) {
                runOnUiThread(new CameraReleaseRunnable(this));
            }
        }
    }

    protected abstract int onFocusResult(boolean result);

    protected abstract void onCaptureReady();

    protected final void setSurfaceView(SurfaceView paramSurfaceView) {
        this.surfaceView = paramSurfaceView;
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setType(3);
    }

    /**
     * 启动Camera后，专门调用这个方法让子类设置preview的参数。
     */
    protected abstract void onPreviewReady(CameraParamsAccessor paramsAccessor);
    /**
     * Clears switch flag 2, then stops and releases any held camera, ignoring a failing release,
     * and nulls the field so a later open starts fresh; the error dialog runnable is always
     * posted.
     */
    protected void handleError(Exception paramException) {
        switchListener.setFlag2(false);
        if (this.camera != null) {
            stopPreview();
            try {
                this.camera.release();
            } catch (Exception localException) {
            }
            this.camera = null;
        }
        runOnUiThread(new CameraErrorDialogRunnable(this));
    }

    /**
     * Stores the value as autoFocusTask's focusMode, so it takes effect on that task's next run.
     */
    protected final void setStatus(String status) {
        autoFocusTask.focusMode = status;
    }

    protected abstract void onPictureData(byte[] pictureResult);

    /**
     * If toggle flag 0 is set, as onPause, surfaceDestroyed and requestFocus do, the result is
     * ignored apart from setting toggle flag 1. Otherwise the subclass verdict decides: 1 takes a
     * picture, 2 focuses again, and any other value only sets flag 1.
     */
    @Override
    public final void onAutoFocus(boolean result, Camera camera)
    {
        if (toggleListener.isFlag0())
        {
            toggleListener.setFlag1(true);
            return;
        }
        switch (onFocusResult(result))
        {
            default:
                toggleListener.setFlag1(true);
                break;
            case 1:
                onFocusSucceeded();
                takePictureTask.execute();
                break;
            case 2:
                autoFocusTask.execute();
                break;
        }
    }

    /**
     * Goes ahead only when toggle flags 2 and 1 are both set. Flag 2 is set once the preview
     * starts, and flag 1 after a focus or picture callback. Flag 1 is cleared before autofocus
     * starts, so a second call cannot start it twice.
     */
    protected final void finishCaptureIfReady() {
        boolean lockCameraParams = toggleListener.isFlag2();
        boolean lockFocus = toggleListener.isFlag1();
        if ((lockCameraParams) && (lockFocus)) {
            shutterSound.updateMuteState();
            toggleListener.setFlag1(false);
            autoFocusTask.execute();
        }
    }

    protected final void requestFocus() {
        onCaptureForAutoFocus();
    }

    void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
            }
        }
    }

    void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does not call super.onBackPressed, so the back key runs only the focus timing check and the
     * default back handling never runs here.
     */
    @Override
    public void onBackPressed() {
        onCaptureForAutoFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        switchListener = new CameraSwitchListener(this);
        toggleListener = new CameraToggleListener(this);
        openTask = new OpenCameraTask(this);
        releaseTask = new ReleaseCameraTask(this);
        autoFocusTask = new AutoFocusTask(this);
        takePictureTask = new TakePictureTask(this);
        refreshTask = new RefreshCameraTask(this);
        paramsAccessor = new CameraParamsAccessor(this);

        shutterSound = new ShutterSoundCallback(this);
    }

    /**
     * Returning false for the camera key without calling super keeps the system from acting on it;
     * every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // 拍照键被拦截，不交给系统处理
            case KeyEvent.KEYCODE_CAMERA:
                break;
            default:result = super.onKeyDown(keyCode, event);
        };
        return result;
    }

    @Override
    protected void onPause() {
        switchListener.setFlag0(false);
        toggleListener.setFlag0(true);
        super.onPause();
    }

    /**
     * Toggle flag 1 is set on both paths. When toggle flag 0 is set the picture bytes are dropped;
     * otherwise the subclass receives them and the camera refresh task is queued.
     */
    @Override
    public final void onPictureTaken(byte[] pictureResult, Camera camera)
    {
        if (toggleListener.isFlag0())
        {
            toggleListener.setFlag1(true);
        }
        else
        {
            onPictureData(pictureResult);
            refreshTask.execute();
            toggleListener.setFlag1(true);
        }
    }

    @Override
    protected void onResume() {
        switchListener.setFlag0(true);
        super.onResume();
    }


    /**
     * Size and format changes are ignored; only creation and destruction of the surface change
     * state.
     */
    @Override
    public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        switchListener.setFlag1(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        // Setting toggle flag 0 here makes later focus and picture callbacks skip their work, as
        // in onPause.
        switchListener.setFlag1(false);
        toggleListener.setFlag0(true);
    }
}
