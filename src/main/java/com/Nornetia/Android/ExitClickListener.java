/*
 * Click handler for the license dialog's Exit button: it finishes the activity held by the license
 * manager, whichever button index arrives.
 */
package com.Nornetia.Android;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
	final LicenseManager host;

	ExitClickListener(LicenseManager host)
	{
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		host.activity.finish();
	}
};
