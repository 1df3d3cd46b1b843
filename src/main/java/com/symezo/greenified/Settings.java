/*
 * Activity that edits the options read by GreenService and BootRunner. onCreate binds the widgets,
 * loads stored values through loadSettings and attaches listeners. It then sets the seek bars,
 * which makes the intensity listener fire. The notification and boot checkboxes commit their own
 * values at once. Intensity, backlight enabling, restore and brightness are held in fields and
 * committed only by Save. Save restarts a running service so it picks up the values. Dragging the
 * brightness bar previews the level on the system setting and this window, then puts the
 * brightness captured at drag start back when the drag ends.
 */
package com.symezo.greenified;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends Activity {
	Button buttonSave;
	SeekBar seekIntensity;
	SeekBar seekBacklight;
	TextView txtIntensity;
	TextView txtBacklight;
	public Activity settingsActivity;
	/**
	 * Brightness to be saved. It is loaded raw from the store, so it may be 0, and it is replaced
	 * by user drags, which are at least 1.
	 */
	int backlightLevel;
	
	public int loadedIntensity;
	public int loadedBrightness;
	
	public LinearLayout linBacklight;

	
	// Settings
	public static final String PREFS_NAME = "GreenifiedPref";
	public Intent service;

	
	public CheckBox boot;
	public CheckBox notification;
	public CheckBox chkBacklight;
	public CheckBox chkBacklightOn;
		
	/**
	 * System brightness captured when a brightness drag starts and written back when it ends, so
	 * the preview is temporary.
	 */
	int previousBrightness;
	int intensity;
	
	public boolean changeBacklight;
	public boolean restoreBacklight;

	
	/**
	 * Must run after the findViewById calls, because it changes the visibility and checked state
	 * of the bound widgets.
	 */
	public void loadSettings()
	{
		// Settings
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		changeBacklight=settings.getBoolean("changebacklight", false);
		restoreBacklight=settings.getBoolean("restorebacklight", false);
		loadedIntensity=settings.getInt("intensity", 100);
		loadedBrightness=settings.getInt("brightness", 100);
		backlightLevel=loadedBrightness;
		// Only the displayed value is raised from 0 to 1. backlightLevel keeps the stored value,
		// so saving without touching the bar writes it back unchanged.
		if(loadedBrightness==0)
			loadedBrightness=1;
		intensity=loadedIntensity;
		int bootsetting=settings.getInt("bootrun", 0);
		int notificationon=settings.getInt("notification", 1);
		int fade=settings.getInt("fade", 0);
		
		// set visibility of the backlight controls depending on stored setting
		if(!changeBacklight)
		{
			linBacklight.setVisibility(View.GONE);
			chkBacklight.setVisibility(View.GONE);
		}

		
		// set checkboxes depending on stored setting
		if(bootsetting==1)
    	{
			boot.setChecked(true);
    	}
		else
			boot.setChecked(false);
		
		if(notificationon==1)
    	{
			notification.setChecked(true);
    	}
		else
			notification.setChecked(false);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		setContentView(R.layout.settings);
		this.settingsActivity=this;		
		buttonSave=(Button)findViewById(R.id.buttonSave);
		seekIntensity=(SeekBar)findViewById(R.id.seekIntensity);		
		seekBacklight=(SeekBar)findViewById(R.id.seekBacklight);
		txtIntensity=(TextView)findViewById(R.id.txtIntensity);
		txtBacklight=(TextView)findViewById(R.id.txtBacklight);
		boot=(CheckBox) findViewById(R.id.chkBoot);
		notification=(CheckBox) findViewById(R.id.chkNotification);
		chkBacklight=(CheckBox) findViewById(R.id.chkBacklight);
		chkBacklightOn=(CheckBox) findViewById(R.id.chkBacklightOn);
		linBacklight=(LinearLayout) findViewById(R.id.linBacklight);
		service=new Intent(getApplicationContext(),GreenService.class);
		
		// Fills changeBacklight and restoreBacklight, which the next two lines depend on.
		loadSettings();

		// set backlight checkboxes depending on stored setting
		chkBacklightOn.setChecked(changeBacklight);
		chkBacklight.setChecked(restoreBacklight);

		
		// click handlers
		
		// notification
		notification.setOnClickListener(new View.OnClickListener() {
		    // The value is committed immediately, not on Save. GreenService reads it only in
		    // onCreate, so it applies from the next service start.
		    public void onClick(View v) {
		        boolean checked = ((CheckBox) v).isChecked();
		        if(checked)
		        {
		        // Write to settings
		        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putInt("notification", 1);
					editor.commit();
		        }
		        else
		        {
		        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				     SharedPreferences.Editor editor = settings.edit();
				     editor.putInt("notification", 0);
				     editor.commit();
		        }
		    }
		    
		});
		
		
		// boot
		boot.setOnClickListener(new View.OnClickListener() {
		    // Committed immediately, and read by BootRunner on the next boot broadcast.
		    public void onClick(View v) {
		        boolean checked = ((CheckBox) v).isChecked();
		        if(checked)
		        {
		        // Write to settings
		        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			     SharedPreferences.Editor editor = settings.edit();
			     editor.putInt("bootrun", 1);
						editor.commit();
		        }
		        else
		        {
		        	SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				     SharedPreferences.Editor editor = settings.edit();
				     editor.putInt("bootrun", 0);
				     editor.commit();
		        }
		    }
		    
		});
		
		// enable backlight control
		chkBacklightOn.setOnClickListener(new View.OnClickListener() {
		    // Only shows or hides the brightness controls. The checked state itself is stored by
		    // Save.
		    public void onClick(View v) {
		        boolean checked = ((CheckBox) v).isChecked();
		        if(checked)
		        {
		        	linBacklight.setVisibility(View.VISIBLE);
		        	chkBacklight.setVisibility(View.VISIBLE);

		      }
		        else
		        {
		        	linBacklight.setVisibility(View.GONE);
		        	chkBacklight.setVisibility(View.GONE);

		        }
		    }
		    
		});
		
		// save button
		buttonSave.setOnClickListener(new View.OnClickListener() {
		    // Writes the held values in one commit. Stopping and then starting a running service
		    // makes its onCreate reread them; a stopped service is left stopped.
		    public void onClick(View v) {

		    		SharedPreferences settings = getSharedPreferences(
							PREFS_NAME, Context.MODE_PRIVATE);
		    		SharedPreferences.Editor editor = settings.edit();
		    		editor.putInt("intensity", intensity);
		    		editor.putBoolean("changebacklight", chkBacklightOn.isChecked());
		    		editor.putBoolean("restorebacklight", chkBacklight.isChecked());
		    		editor.putInt("brightness", backlightLevel);
		    		editor.commit();

		    		if(serviceRunning())
			    	{
		    			stopService(service);
		    			startService(service);
			    	} 
		    		
						Intent myIntent = new Intent(settingsActivity, MainActivity.class);
							// REORDER_TO_FRONT brings an existing MainActivity instance forward,
							// and CLEAR_TASK clears the task before the launch.
							myIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(myIntent);    
		        }    
		    
		});
		
		seekIntensity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  			   
		    public void onStopTrackingTouch(SeekBar seekBar) {   
		    }  
		      
		    public void onStartTrackingTouch(SeekBar seekBar) {  
		    }              
		      
		    // There is no fromUser check, so the setProgress call at the end of onCreate also sets
		    // intensity and the label from the loaded value.
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
		        txtIntensity.setText(progress+"");
		        intensity=progress;
		    }  
		});
		
		

		
		seekBacklight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  			   
		    // A captured value of 0 is raised to 1 before restoring. That includes the case where
		    // the read at drag start failed and the field kept its initial 0.
		    public void onStopTrackingTouch(SeekBar seekBar) {   
		        // restore old brightness
		    	if(previousBrightness==0)
					previousBrightness=1;
		    	try {
					android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, previousBrightness);
					WindowManager.LayoutParams lp = settingsActivity.getWindow().getAttributes(); 
					lp.screenBrightness = previousBrightness / 255.0f; 
					settingsActivity.getWindow().setAttributes(lp);
				} catch (Exception e) {
				}
		    }  
		      
		    public void onStartTrackingTouch(SeekBar seekBar) {  
		    	// Save current brightness
		    	try {
					// On failure the message is logged and previousBrightness keeps whatever it
					// held before.
					previousBrightness=android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
				} catch (Exception e) {
					 Log.d("Greenified", e.getMessage());  
				}
		    }              
		      
		    // The fromUser check stops the setProgress call in onCreate from writing system
		    // brightness or replacing backlightLevel.
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {  
		         // set minimum brightness to 1 to avoid turning off the backlight by accident
		    	if(fromUser)
		    	{
		    		if(progress==0)
		    			progress=1;
		    		txtBacklight.setText(progress+"");
			        backlightLevel=progress;
			    	try {
						android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, progress);
						WindowManager.LayoutParams lp = settingsActivity.getWindow().getAttributes(); 
						// Setting the window attribute applies the preview to this activity's
						// window as well, e.g. progress 64 gives 64/255 or about 0.251.
						lp.screenBrightness = progress / 255.0f; 
						settingsActivity.getWindow().setAttributes(lp);
					} catch (Exception e) {
					}
		    	}
		         
		    }  
		});
		
		
		// set the intensity
		txtIntensity.setText(loadedIntensity+"");
		// The listeners are already attached here, so these calls trigger onProgressChanged with
		// fromUser false.
		seekIntensity.setProgress(loadedIntensity);
		
		// set brightness
		seekBacklight.setProgress(loadedBrightness);
		txtBacklight.setText(loadedBrightness+"");
		
	}
	
	/**
	 * Scans every running service and matches on GreenService's class name. It returns false when
	 * none match.
	 */
	private boolean serviceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (GreenService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

}
