package com.Nornetia.Android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

class LicenseManager
{
	private static LicenseManager instance = null;

	private final String notLicensedTitle = "Application not licensed";
	private final String notLicensedMessage = "This application is not licensed. Please purchase it from Google Play Store.";
	private final String networkErrorMessage = "Unable to validate license. Check to see if a network connection is available.";
	private final String buyButtonText = "Buy app";
	private final String retryButtonText = "Retry";
	private final String exitButtonText = "Exit";
	private final String logTag = "ClawLicenseManager";
	private final boolean licenseFlag = false;

    //	Application object
    Activity activity = null;
    private boolean checking = false;
    private LicenseCheckerCallback callback = null;
    private LicenseChecker licenseChecker = null;
    private Handler handler = null;

    public LicenseManager()
    {
    	// The Handler binds to the Looper of the thread running this constructor, so that thread
    	// must have one; dialogs are later posted there.
    	handler = new Handler();
    	// ClawActivityCommon.mActivity must already be set, because the next line dereferences it.
    	activity = ClawActivityCommon.mActivity;
    	final String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        callback = new LicenseCallback(this);

        ServerManagedPolicy serverManagedPolicy = new ServerManagedPolicy(activity, new AESObfuscator(ClawConfig.mLicenseSalt, activity.getPackageName(), deviceId));
        // Construct the LicenseChecker with a Policy.
        licenseChecker = new LicenseChecker(activity, serverManagedPolicy, "YOUR_BASE64_PUBLIC_KEY");
    }

	public static LicenseManager getInstance()
	{
		if(instance == null)
		{
			instance = new LicenseManager();
		}
		return instance;
	}

    /**
     * result 1 selects the retry form (network message and Retry button); any other value selects
     * the not-licensed form with a Buy button.
     */
    void showDialog(int result)
	{
		boolean retry = result == 1;
        new AlertDialog.Builder(activity)
        	.setTitle(notLicensedTitle)
            .setMessage(retry ? networkErrorMessage : notLicensedMessage)
            .setOnCancelListener(new CancelListener(this))
            .setPositiveButton(
            	retry ? retryButtonText : buyButtonText,
                new RetryClickListener(this, retry)
            )
            .setNegativeButton(exitButtonText, new ExitClickListener(
            		this))
            .show();
    }

	void postResult(boolean isValid)
	{
		handler.post(new LicenseResultRunnable(this, isValid));
	}

	public void checkAccess()
	{
		licenseChecker.checkAccess(callback);
	}

	public void destroy()
	{
		licenseChecker.onDestroy();
		// Clearing the instance means the next getInstance call builds a new manager and checker.
		instance = null;
	}
};
