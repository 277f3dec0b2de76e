/* Stand-in for Google Analytics v3's ExceptionReporter: reports an uncaught exception as a fatal exception hit,
 * then passes it on to the handler that was installed before. */
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler originalHandler;

	public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager,
			Thread.UncaughtExceptionHandler originalHandler, Context context) {
		this.tracker = tracker;
		this.originalHandler = originalHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (tracker != null)
			tracker.send(MapBuilder.createException(thread.getName() + ": " + throwable, true).build());
		if (originalHandler != null)
			originalHandler.uncaughtException(thread, throwable);
	}
}
