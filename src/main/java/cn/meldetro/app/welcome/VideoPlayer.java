/*
 * Plays a video from the app's assets in a SurfaceView and reports its end through a callback.
 * Playback starts only once both the surface exists and onResume has been called. surfaceCreated
 * builds and prepares a fresh MediaPlayer and seeks to any saved position, while surfaceDestroyed
 * saves the position and releases the player. The position field doubles as state: -1 marks
 * playback finished or failed, which stops later surfaces from rebuilding the player.
 */
package cn.meldetro.app.welcome;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import cn.meldetro.module.log.Logger;

/**
 * 欢迎界面视频播放。
 */
public class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

    private Activity activity;

    private SurfaceHolder surfaceHolder;
    /** surface准备好了 */
    private boolean surfaceReady;
    /** 应该恢复回来了 */
    private boolean resumed;

    /**
     * Path inside the assets folder; null or empty leaves no player, so every playback helper does
     * nothing.
     */
    private String videoPath;

    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds played when the surface was last lost; 0 means play from the start and -1 means
     * completed or errored.
     */
    private int position;

    private Runnable onComplete;

    public VideoPlayer(Activity activity, SurfaceView surfaceView, String videoPath, Runnable onComplete) {
        super();

        this.activity = activity;
        this.videoPath = videoPath;
        this.onComplete = onComplete;

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Push buffers is the surface type older Android versions need before a MediaPlayer can
        // draw into it; newer versions ignore this call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /** 绑定显示 */
    private void bindDisplay(SurfaceHolder holder) {
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** 当准备好了就开始播放 */
    private void startIfReady() {
        if (surfaceReady && resumed) {
            startPlayback();
        }
    }

    // MediaPlayer - start

    /** 滚动到保存的位置 */
    private void seekToSavedPosition() {
        // Zero needs no seek, and -1 means there is nothing to resume.
        if (null != mediaPlayer && position > 0) {
            try {
                mediaPlayer.seekTo(position);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** 保存位置 */
    private void savePosition() {
        if (null != mediaPlayer) {
            position = mediaPlayer.getCurrentPosition();
            Logger.log("save position=" + position);
        }
    }

    /** 开始播放 */
    private void startPlayback() {
        if (null != mediaPlayer) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** 暂停播放 */
    private void pausePlayback() {
        if (null != mediaPlayer) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** 停止播放 */
    private void stopPlayback() {
        if (null != mediaPlayer) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /** 释放MediaPlayer */
    private void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** 准备MediaPlayer */
    private void preparePlayer() {
        AssetFileDescriptor afd = null;
        if (null != videoPath && videoPath.length() > 0) {
            try {
                afd = activity.getAssets().openFd(videoPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != afd) {
            MediaPlayer player = null;
            try {
                player = new MediaPlayer();
                player.setScreenOnWhilePlaying(true);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setOnInfoListener(this);
                player.setOnPreparedListener(this);
                player.setOnSeekCompleteListener(this);
                player.setOnVideoSizeChangedListener(this);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // prepare blocks until the player can start, so it is ready when bindDisplay and
                // seekTo follow in surfaceCreated.
                player.prepare();
                mediaPlayer = player;
                // Clearing the local hands ownership to mediaPlayer, so the finally block does not
                // release the stored player.
                player = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // a player that failed to prepare is released
                if (null != player) {
                    player.release();
                }
            }
        }
    }

    /** 是否已经完成播放 */
    public boolean isCompleted() {
        // Set by onCompletion or onError; a saved position or 0 means not finished.
        return position == -1;
    }

    // MediaPlayer - end

    // 生命周期 - start

    /** 标记为已恢复，条件满足时开始播放 */
    public void onResume() {
        resumed = true;
        startIfReady();
    }

    // 生命周期 - end

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marking -1 before the callback lets onComplete read isCompleted as true and keeps
        // surfaceCreated from replaying.
        position = -1;
        if (null != onComplete) {
            onComplete.run();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        position = -1;
        if (null != onComplete) {
            onComplete.run();
        }
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    // SurfaceHolder.Callback - start

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Any player left from an earlier surface is released first, so only one exists.
        releasePlayer();
        if (position > -1) {
            preparePlayer();
            bindDisplay(holder);
            seekToSavedPosition();
            // Example: a surface destroyed at 3400 ms saved 3400, so the new player seeks there
            // and resumes if onResume has already run.
            startIfReady();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Pausing first fixes the position that savePosition reads.
        pausePlayback();
        // Skipping the save keeps the -1 marker; reading the current position would clear it and
        // let the next surface replay the video.
        if (position > -1) {
            savePosition();
        }
        stopPlayback();
        releasePlayer();
    }

    // SurfaceHolder.Callback - end
}
