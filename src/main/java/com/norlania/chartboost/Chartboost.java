/*
 * Moves each call onto the UI thread of ClawActivityCommon.mActivity by posting a task. requestAd
 * shows through the same shared instance that initialize configures.
 */
package com.norlania.chartboost;

import com.Nornetia.Android.ClawActivityCommon;

public class Chartboost{
	public static final String TAG = "ChartBoost";
	
	public static void initialize(String appId, String appSignature) {
		ClawActivityCommon.mActivity.runOnUiThread(new InitializeTask(appId, appSignature));
	}
	public static void onResume() {
		ClawActivityCommon.mActivity.runOnUiThread(new OnResumeTask());
	}	
	public static void requestAd() {
		ClawActivityCommon.mActivity.runOnUiThread(new ShowInterstitialTask());
	}
	
}
