/*
 * Checks that the boot broadcast starts GreenService only when the saved bootrun value is 1, by
 * broadcasting ACTION_BOOT_COMPLETED and reading what the application then started.
 */
package com.symezo.greenified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootRunnerTest {
	Application application = RuntimeEnvironment.getApplication();

	/**
	 * Null leaves the preference unwritten; idling the main looper delivers the broadcast before
	 * the started-service queue is read, and each read removes one entry, so a null result means
	 * nothing was started by this boot.
	 */
	private Intent bootWith(Integer bootrun) {
		if (bootrun != null)
			application.getSharedPreferences(BootRunner.PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("bootrun", bootrun).commit();
		application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(application).getNextStartedService();
	}

	@Test
	public void bootStartsServiceOnlyWhenBootrunIsOne() {
		assertNull(bootWith(null));
		assertNull(bootWith(0));
		assertEquals(GreenService.class.getName(), bootWith(1).getComponent().getClassName());
	}
}
