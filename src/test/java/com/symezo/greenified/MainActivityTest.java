/*
 * Launches the app's launcher activity and checks that Go Green toggles GreenService and that
 * Settings opens the Settings activity, reading the started intents from Robolectric shadows.
 */
package com.symezo.greenified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	Application application = RuntimeEnvironment.getApplication();

	@Test
	public void launcherTogglesServiceAndOpensSettings() {
		// The launch intent comes from the package manager, so this also checks that MainActivity
		// is the declared launcher.
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// The first click starts the service; the second finds it running and only stops it.
		activity.findViewById(R.id.buttonGoGreen).performClick();
		activity.findViewById(R.id.buttonGoGreen).performClick();
		// Started services are read in order and each read removes one, so the null on the second
		// read shows the two clicks queued exactly one start.
		assertEquals(GreenService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
		assertNull(shadowOf(application).getNextStartedService());

		activity.findViewById(R.id.buttonSettings).performClick();
		assertEquals(Settings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
