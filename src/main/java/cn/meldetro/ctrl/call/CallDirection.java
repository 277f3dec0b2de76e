package cn.meldetro.ctrl.call;

/**
 * The direction value of a call record: "O" outgoing, "I" incoming.
 */
public class CallDirection {

	public static String of(boolean outgoing) {
		return outgoing ? "O" : "I";
	}
}
