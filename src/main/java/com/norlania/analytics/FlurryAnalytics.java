/*
 * Static pass-throughs to FlurryAgent: one-off events, timed events that startEvent opens and
 * stopEvent closes under the same name, and sessions bound to the activity held in
 * ClawActivityCommon.mActivity.
 */
package com.norlania.analytics;

import com.Nornetia.Android.ClawActivityCommon;
import com.flurry.android.FlurryAgent;

public class FlurryAnalytics{
	public static final String TAG = "FlurryAnalytics";
	
	public static void logEvent(String eventName){
		FlurryAgent.logEvent(eventName);
	}
	public static void startEvent(String eventName){
		// The true flag makes the event timed, so it stays open until stopEvent passes the same
		// name.
		FlurryAgent.logEvent(eventName,true);
	}	
	public static void stopEvent(String eventName){
		FlurryAgent.endTimedEvent(eventName);
	}	
	public static void startSession(final String apiKey) {
		FlurryAgent.onStartSession(ClawActivityCommon.mActivity, apiKey);
	}	
	public static void stopSession() {
		FlurryAgent.onEndSession(ClawActivityCommon.mActivity);
	}	
}
