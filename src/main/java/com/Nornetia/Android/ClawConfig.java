/*
 * Static settings read elsewhere: license checking and its parameters, which OpenGL ES version the
 * view sets up, and whether account names are fetched.
 */
package com.Nornetia.Android;

public class ClawConfig {
		public static final boolean mLicenseCheck	= true;
		public static final byte[] mLicenseSalt		= new byte[] {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0
		};
		
		public static final String mLicenseKey		= "YOUR_LICENSE_PUBLIC_KEY";
		
		public static int  GL_ES1					= 1;
		public static int  GL_ES2					= 2;
		
		public static int  mGl			 			= GL_ES1;		
		
		public static boolean mNativeActivity 		= true;
		
		public static boolean mGetAccounts 			= false;
}
