/*
 * Starts GreenService when a broadcast arrives, but only if the "bootrun" int in the
 * GreenifiedPref store equals 1. The Settings screen's boot checkbox writes that value.
 */
package com.symezo.greenified;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootRunner extends BroadcastReceiver {
    private static final String ACTION="android.intent.action.BOOT_COMPLETED";
	public static final String PREFS_NAME = "GreenifiedPref";
   
    @Override
    public void onReceive(Context context, Intent intent) {
    		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        	// A missing key reads as 0, so the service stays off until the boot option has been
        	// saved as on.
        	int bootsetting=settings.getInt("bootrun", 0);

        	if(bootsetting==1)
        	{
        		Intent service=new Intent(context, GreenService.class);
	        	context.startService(service);
        	}
        }
}
