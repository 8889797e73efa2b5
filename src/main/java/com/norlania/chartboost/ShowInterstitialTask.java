/*
 * UI-thread task for Chartboost.requestAd that shows an interstitial through the activity's shared
 * ChartBoost instance.
 */
package com.norlania.chartboost;

import com.Nornetia.Android.ClawActivityCommon;
import com.chartboost.sdk.ChartBoost;

final class ShowInterstitialTask implements Runnable {
	public void run() {
		ChartBoost chartboost = ChartBoost.getSharedChartBoost(ClawActivityCommon.mActivity);
		chartboost.showInterstitial();
	}
}
