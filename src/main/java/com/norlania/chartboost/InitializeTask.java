/*
 * UI-thread task that sets the app id and signature on the activity's shared ChartBoost instance,
 * then calls install.
 */
package com.norlania.chartboost;

import com.Nornetia.Android.ClawActivityCommon;
import com.chartboost.sdk.ChartBoost;

final class InitializeTask implements Runnable {
	final String appId;
	final String appSignature;
	
	InitializeTask(String appId, String appSignature) {
		this.appId = appId;
		this.appSignature = appSignature;
	}
	
	public void run() {
		ChartBoost chartboost = ChartBoost.getSharedChartBoost(ClawActivityCommon.mActivity);
		chartboost.setAppId(appId);
		chartboost.setAppSignature(appSignature);
		// Runs last, so install sees both values already set.
		chartboost.install();
	}
}
