/*
 * Cancel handler for the license dialog: cancelling the dialog, for example with the back key,
 * finishes the activity held by the license manager.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
	final LicenseManager manager;

	CancelListener(LicenseManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		manager.activity.finish();
	}
};
