package cn.meldetro.app.welcome;

/**
 * Gets slide progress in pixels; onSlideEnd returning true keeps the bar at the end.
 */
public interface SlideCallback {
	public void onSlideProgress(int current, int total);
	public boolean onSlideEnd();
}
