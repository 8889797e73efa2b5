package com.norlania.analytics;

import com.Nornetia.Android.ClawActivityCommon;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Runs on a background thread. sessionId holds the apiKey passed to GoogleAnalytics.startSession.
 */
final class StartSessionTask implements Runnable {
	final String sessionId;
	
	StartSessionTask(String sessionId) {
		this.sessionId = sessionId;
	}

	public void run() {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(this.sessionId, ClawActivityCommon.mActivity);
		// Records one "/started" page view and sends it at once.
		tracker.trackPageView("/started");
		tracker.dispatch();
	}
}
