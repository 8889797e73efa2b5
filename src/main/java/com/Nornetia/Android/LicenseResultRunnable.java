/*
 * Runnable posted by postResult. When run, it shows the license dialog: the retry form when the
 * flag is true (the denial reason was RETRY), otherwise the not-licensed form.
 */
package com.Nornetia.Android;

class LicenseResultRunnable implements Runnable
{
	final LicenseManager manager;
	final boolean allowed;;

	LicenseResultRunnable(LicenseManager manager, boolean allowed)
	{
		this.manager = manager;
		this.allowed = allowed;
	}

	@Override
	public void run()
	{
		manager.showDialog(allowed ? 1 : 0);
	}
};
