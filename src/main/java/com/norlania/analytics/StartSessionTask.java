package com.norlania.analytics;

import com.Nornetia.Android.ClawActivityCommon;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Runs on a background thread. apiKey is the one passed to GoogleAnalytics.startSession.
 */
final class StartSessionTask implements Runnable {
	final String apiKey;
	
	StartSessionTask(String apiKey) {
		this.apiKey = apiKey;
	}

	public void run() {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(this.apiKey, ClawActivityCommon.mActivity);
		// Records one "/started" page view and sends it at once.
		tracker.trackPageView("/started");
		tracker.dispatch();
	}
}
