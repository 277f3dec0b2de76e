package cn.meldetro.app.welcome;

/**
 * Fires when the smoothed progress reaches its target.
 */
public interface ProgressCompleteListener {
	public abstract void onProgressComplete();
}
