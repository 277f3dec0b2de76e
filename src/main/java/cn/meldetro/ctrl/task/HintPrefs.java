/*
 * Reads and writes five on/off hint flags kept as ints on app.clientHolder, where any nonzero
 * value counts as on. Each setter saves the whole clientHolder through ObjectStore.save, but only
 * when the requested value differs from the stored one, so repeated calls with the same value
 * cause no write. TaskManager turns these flags on when tasks start and off when they stop.
 */
package cn.meldetro.ctrl.task;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.search.ObjectStore;

public class HintPrefs {
	
	public static void setHintChangeCard(MCApplication app, boolean show) {
		// The int is compared as a boolean, so a stored 2 already counts as true: setting true on
		// it neither rewrites the value nor saves.
		if ((app.clientHolder.hintChangeCard != 0) != show) {
			app.clientHolder.hintChangeCard = show ? 1 : 0;
			ObjectStore.save(app, app.clientHolder);
		}
	}

	public static boolean isHintChangeCard(MCApplication app) {
		return app.clientHolder.hintChangeCard != 0;
	}

	public static void setHintRegister(MCApplication app, boolean show) {
		if ((app.clientHolder.hintRegister != 0) != show) {
			app.clientHolder.hintRegister = show ? 1 : 0;
			ObjectStore.save(app, app.clientHolder);
		}
	}

	public static boolean isHintRegister(MCApplication app) {
		return app.clientHolder.hintRegister != 0;
	}

	public static void setHintSelf(MCApplication app, boolean show) {
		if ((app.clientHolder.hintSelf != 0) != show) {
			app.clientHolder.hintSelf = show ? 1 : 0;
			ObjectStore.save(app, app.clientHolder);
		}
	}

	public static boolean isHintSelf(MCApplication app) {
		return app.clientHolder.hintSelf != 0;
	}
	
	public static void setHintTakePicture(MCApplication app, boolean show) {
		if ((app.clientHolder.hintTakePicture != 0) != show) {
			app.clientHolder.hintTakePicture = show ? 1 : 0;
			ObjectStore.save(app, app.clientHolder);
		}
	}

	public static boolean isHintTakePicture(MCApplication app) {
		return app.clientHolder.hintTakePicture != 0;
	}
	
	public static void setHintAddTimeline(MCApplication app, boolean show) {
		if ((app.clientHolder.hintAddTimeline != 0) != show) {
			app.clientHolder.hintAddTimeline = show ? 1 : 0;
			ObjectStore.save(app, app.clientHolder);
		}
	}

	public static boolean isHintAddTimeline(MCApplication app) {
		return app.clientHolder.hintAddTimeline != 0;
	}
	
	/**
	 * Combines the change-card and take-picture flags.
	 */
	public static boolean hasCardHints(MCApplication app) {
		return app.clientHolder.hintChangeCard != 0 || app.clientHolder.hintTakePicture != 0;
	}
	
	/**
	 * Combines the self and register flags.
	 */
	public static boolean hasSelfOrRegisterHints(MCApplication app) {
		return app.clientHolder.hintSelf != 0 || app.clientHolder.hintRegister != 0;
	}
}
