package com.Nornetia.Android;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;

/**
 * Only dontAllow acts. allow and applicationError return without effect.
 */
class LicenseCallback implements LicenseCheckerCallback
{
	final LicenseManager manager;

	LicenseCallback(LicenseManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void allow(int reason)
	{
		if(manager.activity.isFinishing())
		{
			//	Do nothing if the Activity is already finishing
			return;
		}
	}

	/**
	 * A RETRY reason shows the network-error dialog. Any other reason shows the purchase dialog.
	 */
	@Override
	public void dontAllow(int reason)
	{
		if(manager.activity.isFinishing())
		{
			//	Do nothing if the Activity is already finishing
			return;
		}
		//	Don't allow.
		manager.postResult(reason == Policy.RETRY);
	}

	@Override
	public void applicationError(int errorCode)
	{
		if(manager.activity.isFinishing())
		{
			//	Do nothing if the Activity is already finishing
			return;
		}
	}
};
