/*
 * Runs Google Analytics tracker calls. logEvent and startSession each start a new low-priority
 * daemon thread per call, so the order between those calls is not guaranteed. stopSession runs
 * synchronously on the caller's thread.
 */
package com.norlania.analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalytics{
	public static final String TAG = "GoogleAnalytics";
	
	public static void logEvent(String eventName) {
		Thread thread = new Thread(new LogEventTask(eventName),"GoogleAnalytics");
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setDaemon(true);
		thread.start();
	}
	public static void startSession(final String apiKey) {
		Thread thread = new Thread(new StartSessionTask(apiKey),"GoogleAnalytics");
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.setDaemon(true);
		thread.start();
	}	
	public static void stopSession() {
		GoogleAnalyticsTracker.getInstance().stopSession();
	}
}
