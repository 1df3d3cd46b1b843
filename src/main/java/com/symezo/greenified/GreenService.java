/*
 * Draws a full-screen tinted overlay as a system window and can change the screen backlight while
 * the service runs. onCreate reads every option once from the GreenifiedPref store. It can post an
 * ongoing notification, set the system brightness, build a HUDView sized to the display and add it
 * to the WindowManager. onDestroy undoes these steps, and onConfigurationChanged swaps in a
 * freshly sized view. Because options are read only at creation, Settings restarts this service
 * after saving.
 */
package com.symezo.greenified;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

public class GreenService extends Service{
	public static final String PREFS_NAME = "GreenifiedPref";
	
	/**
	 * The overlay view held in the window. It is replaced on each configuration change, so
	 * removeView must always get the current instance.
	 */
	HUDView hudView;
	public WindowManager.LayoutParams params;
	public String currentTime;
	public String sunset;
	public WindowManager wm;
	public int fontSize=10;
	public int loadX;
	public int loadY;
	public boolean setBacklight;
	int backlightLevel;
	public boolean restoreBacklight;

	
	int red;
	int green;
	int blue;
	int fade;
	int intensity;
	

	private NotificationManager mManager;
	/**
	 * System brightness captured at creation and written back in onDestroy. If the read fails it
	 * keeps its default of 0.
	 */
	int previousBrightness;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Zero-pads one number to two digits, e.g. 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
		return String.valueOf(c);
		else
		return "0" + String.valueOf(c);
	}

	
	
	@Override
	public void onCreate() {
		super.onCreate();

		

		// Settings
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.fontSize=settings.getInt("fontsize", 30);
		this.loadX=settings.getInt("posx", 30);
		this.loadY=settings.getInt("posy", 30);
		// These three colour values and intensity become the overlay paint's RGB and alpha. With
		// nothing saved, the tint is black at alpha 100 of 255.
		red=settings.getInt("color1", 0);
		green=settings.getInt("color2", 0);
		blue=settings.getInt("color3", 0);
		fade=settings.getInt("fade", 150);
		setBacklight=settings.getBoolean("changebacklight", false);
		restoreBacklight=settings.getBoolean("restorebacklight", false);
		backlightLevel=settings.getInt("brightness", 100);
		try
		{
		// Reading the setting can throw when it is absent. The empty catch leaves
		// previousBrightness at 0 in that case.
		previousBrightness=Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{
		
		};
		intensity=settings.getInt("intensity", 100);
		int notificationon=settings.getInt("notification", 1);
		
		// The preference defaults to 1, so the notification is shown unless the user has switched
		// it off.
		if(notificationon==1)
		{
		// Notification
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent intent = new Intent(this, MainActivity.class);
		
		// create notification
		Notification notification = new Notification(R.drawable.icon72, "Greenified", System
				.currentTimeMillis());
		// An ongoing event cannot be dismissed by the user. Id 0 passed to notify is the same id
		// onDestroy cancels.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.setLatestEventInfo(this, "Greenified", "Tap to configure", PendingIntent
				.getActivity(this.getBaseContext(), 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT));
		
		// put it in the manager
		mManager.notify(0, notification);
		}


        Display display =((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		
		if(setBacklight)
		{
			try
			{
			Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backlightLevel);
			}
			catch (Exception e)
			{
			
			};
		}
	
		
		hudView=new HUDView(this, fontSize, loadX, loadY, width, height, red, green, blue,intensity);
		
	    params = new WindowManager.LayoutParams(
	    	    WindowManager.LayoutParams.FILL_PARENT,
	    	    WindowManager.LayoutParams.FILL_PARENT,
	    	    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
	    	    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
	    	    PixelFormat.TRANSLUCENT);
	    
	    
	    //set backlight if requested
	    if(setBacklight)
	    {
	    	try
	    	{
	    		// A level of 0 is raised to 1 before writing, so the backlight is not set fully
	    		// off. The window brightness takes a 0 to 1 fraction, e.g. 128/255f is about
	    		// 0.502.
	    		if(backlightLevel==0)
	    			backlightLevel=1;
	    			
	    		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backlightLevel);
	    		params.screenBrightness=backlightLevel/255f;
	    	    	
	    	}
	    	catch (Exception e)
	    	{
	    		
	    	}
	    }
	    
	    // The view covers the whole screen at FILL_PARENT size, so gravity only anchors the
	    // window's origin.
	    params.gravity = Gravity.RIGHT | Gravity.TOP;
	    wm = (WindowManager)getSystemService(WINDOW_SERVICE);
	    wm.addView(hudView, params);

	}
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    
	    // reset backlight if requested
	    if(setBacklight)
	    {
	    	// Restoring needs both flags as read at creation. Toggling them later takes effect
	    	// only once the service is restarted.
	    	if(restoreBacklight)	    
	    	{
	    		try
		    	{
		    		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, previousBrightness);   	    	
		    	}
		    	catch (Exception e)
		    	{
	    		
		    	}
	    	}
	    }
	    wm.removeView(hudView);
	    
	    // remove the notification
	    try
	    {
	    	// mManager stays null when the notification was off. The resulting exception is
	    	// absorbed by the catch.
	    	mManager.cancel(0);
	    }
	    catch (Exception e)
	    {
	    	
	    }
	    }
	
	
	  @Override
	  public void onConfigurationChanged(Configuration newConfig) {
	    // The old view is removed and a new one is built with the new display width and height, so
	    // the rectangle still covers a rotated screen. The same params are reused.
	    super.onConfigurationChanged(newConfig);      

	    wm.removeView(hudView);
	    
	    WindowManager window=(WindowManager)getSystemService(WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
	    hudView=new HUDView(this, fontSize, loadX, loadY, width, height,red,green,blue,intensity);

	    wm.addView(hudView,params);
	    hudView.invalidate();

	}
	
}
