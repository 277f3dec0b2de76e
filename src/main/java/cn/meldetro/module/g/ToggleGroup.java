/*
 * Tracks a fixed number of boolean sub-states and notifies the listener whenever they all become
 * on or all become off, to drive a master toggle from its sub toggles.
 */
package cn.meldetro.module.g;

/**
 * 组树状态切换控制器(include sub and total)
 */
public class ToggleGroup {

	private OnToggleListener listener;
	private boolean[] states;

	public ToggleGroup(OnToggleListener listener, int num) {
		// A group needs at least one state.
		if (num < 1) {
			throw new IllegalArgumentException("num must bigger then 1!");
		}

		if (listener == null) {
			throw new IllegalArgumentException("listener must not be null!");
		}

		this.listener = listener;
		states = new boolean[num];
	}

	private void notifyIfChanged() {
		int count = 0;
		for (boolean value: states) {
			if (value) {
				count++;
			}
		}
		// Mixed states notify nothing; with 3 states, 2 on stays silent and 3 on sends true.
		if (count == 0) {
			listener.onOnOff(false);
		} else if (count == states.length) {
			listener.onOnOff(true);
		}
	}

	public void setState(int index, boolean state) {
		// A call that does not change the state skips the count, so repeats do not notify again.
		if (states[index] != state) {
			states[index] = state;
			notifyIfChanged();
		}
	}

	/**
	 * Sets every state without notifying the listener.
	 */
	public void setAll(boolean value) {
		for (int i = 0; i < states.length; i++) {
			states[i] = value;
		}
	}

	public boolean getState(int index) {
		return states[index];
	}
}
