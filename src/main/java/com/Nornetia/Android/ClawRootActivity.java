/*
 * Launcher trampoline: picks which main activity to start, starts it, and finishes itself so it
 * does not stay in the back stack. The native activity is chosen only when the config enables it,
 * the platform is Gingerbread or later, and the lower-cased device model contains one of three
 * listed substrings; everything else gets ClawActivity.
 */
package com.Nornetia.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class ClawRootActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        boolean usePreload = false;
        // Any exception during the model check leaves usePreload false, which selects
        // ClawActivity.
        try
        {
        	if(Build.MODEL.toLowerCase().indexOf("r800") != -1 ||
           	   Build.MODEL.toLowerCase().indexOf("z1i") != -1 ||
           	   Build.MODEL.toLowerCase().indexOf("so-01d") != -1)
           {
           	usePreload = true;
           }
        }
        catch (Exception e)
        {
        }
        //	Only the listed models use the native activity
        if(ClawConfig.mNativeActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && usePreload)
        {
        	intent.setClassName(this, "com.Nornetia.Android.ClawNativeActivity");
        }
        else
        {
        	intent.setClassName(this, "com.Nornetia.Android.ClawActivity");
        }
        startActivity(intent);
        finish();
    }
}
