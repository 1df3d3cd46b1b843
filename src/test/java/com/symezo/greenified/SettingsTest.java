/*
 * Drives the Settings activity: check boxes that write preferences on click, the box that shows or
 * hides the backlight controls, the intensity and backlight sliders, and Save, which stores
 * values, restarts a running GreenService and returns to MainActivity.
 */
package com.symezo.greenified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Application application = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = application.getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE);

	/**
	 * The platform Settings class is written out in full because Settings in this package is the
	 * activity; -1 comes back when no brightness has been stored.
	 */
	private int brightness() {
		return android.provider.Settings.System.getInt(application.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	@Test
	public void boxesWriteAtOnceAndBrightnessBoxTogglesItsControls() {
		Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
		// With empty preferences the backlight controls start hidden and the notification box
		// starts checked.
		assertEquals(View.GONE, activity.linBacklight.getVisibility());
		assertTrue(activity.notification.isChecked());

		activity.boot.performClick();
		activity.notification.performClick();
		// These values are read right after the clicks with no Save, so the boxes must write them
		// on their own.
		assertEquals(1, prefs.getInt("bootrun", 0));
		assertEquals(0, prefs.getInt("notification", 1));

		// Two clicks on chkBacklightOn show and then hide the backlight controls again.
		activity.chkBacklightOn.performClick();
		assertEquals(View.VISIBLE, activity.linBacklight.getVisibility());
		assertEquals(View.VISIBLE, activity.chkBacklight.getVisibility());
		activity.chkBacklightOn.performClick();
		assertEquals(View.GONE, activity.chkBacklight.getVisibility());
	}

	@Test
	public void saveStoresValuesRestartsRunningServiceAndReturnsToMain() {
		// A fake running-service entry for GreenService makes the service look running, so Save is
		// expected to stop and then start it.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(application, GreenService.class);
		shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		android.provider.Settings.System.putInt(application.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 50);
		Settings activity = Robolectric.buildActivity(Settings.class).setup().get();

		// Setting progress 180 must update the label at once.
		activity.seekIntensity.setProgress(180);
		assertEquals("180", activity.txtIntensity.getText().toString());
		// A drag to 0 previews brightness 1, and releasing the slider puts 50 back.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(activity.seekBacklight).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(activity.seekBacklight);
		drag.onProgressChanged(activity.seekBacklight, 0, true);
		assertEquals(1, brightness());
		assertEquals("1", activity.txtBacklight.getText().toString());
		drag.onStopTrackingTouch(activity.seekBacklight);
		assertEquals(50, brightness());
		// Turning on both backlight boxes makes Save store changebacklight and restorebacklight as
		// true.
		activity.chkBacklightOn.performClick();
		activity.chkBacklight.performClick();
		activity.buttonSave.performClick();

		assertEquals(180, prefs.getInt("intensity", 0));
		// The stored brightness is 1, the value previewed during the drag, not the 50 put back on
		// release.
		assertEquals(1, prefs.getInt("brightness", 0));
		assertTrue(prefs.getBoolean("changebacklight", false));
		assertTrue(prefs.getBoolean("restorebacklight", false));
		assertEquals(GreenService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
		assertEquals(GreenService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
