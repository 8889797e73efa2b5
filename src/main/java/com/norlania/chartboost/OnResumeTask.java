package com.norlania.chartboost;

import com.Nornetia.Android.ClawActivityCommon;
import com.chartboost.sdk.ChartBoost;

final class OnResumeTask implements Runnable {
	/**
	 * Posted to the UI thread by Chartboost.onResume().
	 */
	public void run() {
		// Only makes sure the shared instance exists for the activity.
		ChartBoost.getSharedChartBoost(ClawActivityCommon.mActivity);
	}
}
