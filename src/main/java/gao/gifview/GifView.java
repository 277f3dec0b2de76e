/*
 * Plays an animated Movie decoded from a raw resource inside a view, stretching each frame to fill
 * it. onDraw checks that the view and movie both have positive sizes, picks the frame time from
 * the uptime clock, renders that frame into a cached offscreen bitmap and scales it onto the
 * canvas. While not paused it then schedules another draw 40 ms later. The bitmap is shared across
 * draws and recycled on detach.
 */
package gao.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import cn.meldetro.module.log.Logger;
import java.io.InputStream;

public class GifView extends View {

	private Movie movie;

	/**
	 * Uptime of the first animated frame; zero means not yet set.
	 */
	private long startTime;

	private boolean paused;

	/**
	 * Reused for every frame; sized to the movie when first created.
	 */
	private Bitmap frameBitmap;

	public void stopAnimation() {
		paused = true;
	}

	public void loadMovie(int resId) {
		InputStream is = getResources().openRawResource(resId);
		movie = Movie.decodeStream(is);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		Logger.log("GifView onAttachedToWindow");
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (frameBitmap != null) {
			frameBitmap.recycle();
			frameBitmap = null;
		}
		super.onDetachedFromWindow();
	}

	private FrameSize computeFrameSize() {
		if (movie == null)
			return null;

		FrameSize size = new FrameSize();
		size.viewWidth = getWidth();
		size.viewHeight = getHeight();
		size.movieWidth = movie.width();
		size.movieHeight = movie.height();
		if (size.viewWidth <= 0 || size.viewHeight <= 0 || size.movieWidth <= 0 || size.movieHeight <= 0)
			return null;
		else
			return size;
	}

	private void updateMovieTime() {

		int now = 0;
		if (!paused) {
			int relTime = movie.duration();
			if (relTime != 0) {
				long curTime = SystemClock.uptimeMillis();
				if (startTime == 0)
					startTime = curTime;
				// Elapsed time wraps by duration: with duration 1000 ms and 2500 ms elapsed, the
				// frame time is 500.
				now = (int) ((curTime - startTime) % relTime);
			}
		}
		// When paused or the duration is zero, time 0 is set, showing the first frame.
		movie.setTime(now);
	}

	private void drawFrame(Canvas canvas, FrameSize size) {
		if (frameBitmap == null)
			frameBitmap = Bitmap.createBitmap(size.movieWidth, size.movieHeight, Bitmap.Config.ARGB_8888);

		Canvas movieCanvas = new Canvas(frameBitmap);
		movieCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		movie.draw(movieCanvas, 0, 0);

		// Independent scales stretch the frame: a 200x100 view over a 100x100 movie gives dx 2 and
		// dy 1.
		float dx = (float) size.viewWidth / (float) size.movieWidth;
		float dy = (float) size.viewHeight / (float) size.movieHeight;

		Matrix matrix = new Matrix();
		matrix.setScale(dx, dy);
		canvas.drawBitmap(frameBitmap, matrix, null);
	}

	@Override
	public void onDraw(Canvas canvas) {
		FrameSize size = computeFrameSize();
		if (size == null) {
			super.onDraw(canvas);
			return;
		}
		updateMovieTime();
		drawFrame(canvas, size);

		if (!paused)
			this.postInvalidateDelayed(40);
	}

}
