/*
 * Receives ToggleGroup's all-on (true) or all-off (false) notification.
 */
package cn.meldetro.module.g;

public interface OnToggleListener {
	void onOnOff(boolean onOff);
}
