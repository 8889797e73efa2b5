/*
 * Background task for GoogleAnalytics.logEvent: tracks the name as an "InGameEvent" event with an
 * empty label and value 0, then dispatches at once.
 */
package com.norlania.analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class LogEventTask implements Runnable {
	final String eventName;
	
	LogEventTask(String eventName) {
		this.eventName = eventName;
	}

	public void run() {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.trackEvent("InGameEvent", this.eventName, "", 0);
		tracker.dispatch();
	}
}
