/*
 * Positive-button handler for the license dialog. In retry mode it starts another license check;
 * otherwise it opens the store page for this app's package and finishes the activity.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RetryClickListener implements DialogInterface.OnClickListener
{
	boolean retryOnClick;
	final boolean retryInitially;
	final LicenseManager licenseManager;

	RetryClickListener(LicenseManager licenseManager, boolean retryInitially)
	{
		this.licenseManager = licenseManager;
		this.retryInitially = retryInitially;
		// retryOnClick starts equal to retryInitially and decides which branch a click takes.
		this.retryOnClick = retryInitially;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (retryOnClick)
		{
			licenseManager.checkAccess();
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + licenseManager.activity.getPackageName()));
			licenseManager.activity.startActivity(intent);
			licenseManager.activity.finish();
		}
	}
};
