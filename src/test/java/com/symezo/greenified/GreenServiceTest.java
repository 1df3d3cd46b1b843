/*
 * Runs GreenService under Robolectric against saved preferences and checks the overlay view, its
 * fill, the notification and the screen brightness while it runs, after a configuration change and
 * after it is destroyed.
 */
package com.symezo.greenified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.provider.Settings;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class GreenServiceTest {
	/**
	 * Window views are read through the shadow of the window manager, so each assertion sees the
	 * views the service has added and not yet removed.
	 */
	Context context = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

	@Test
	public void overlayUsesSavedValuesAndIsUndoneOnStop() throws Exception {
		// Brightness 200 differs from the system value 50 set next, so the checks can tell the
		// service's value from the one put back on destroy.
		context.getSharedPreferences(GreenService.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("intensity", 120).putInt("notification", 1).putBoolean("changebacklight", true)
				.putInt("brightness", 200).putBoolean("restorebacklight", true).commit();
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);

		ServiceController<GreenService> controller = Robolectric.buildService(GreenService.class).create();
		GreenService service = controller.get();

		// Only the overlay view may be attached after create.
		assertEquals(Arrays.asList(service.hudView), windows.getViews());
		int width = service.wm.getDefaultDisplay().getWidth(), height = service.wm.getDefaultDisplay().getHeight();
		assertFalse(service.hudView.willNotDraw());
		Canvas canvas = new Canvas();
		service.hudView.draw(canvas);
		ShadowCanvas.RectPaintHistoryEvent fill = shadowOf(canvas).getLastDrawnRect();
		assertEquals(new RectF(0, 0, width, height), fill.rect);
		// Shifting the ARGB color right by 24 without sign keeps just the alpha byte, which must
		// equal the saved intensity 120.
		assertEquals(120, fill.paint.getColor() >>> 24);
		// The notification with id 0 is read, and its content intent must open MainActivity.
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(200, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		HUDView before = service.hudView;
		// A configuration change must build a new overlay and leave only that one attached, not
		// the old view alongside it.
		service.onConfigurationChanged(new Configuration());
		assertNotSame(before, service.hudView);
		assertEquals(Arrays.asList(service.hudView), windows.getViews());

		// Destroying must undo everything: no views, no notifications, and brightness back to the
		// 50 set before start, with restorebacklight saved as true.
		controller.destroy();
		assertEquals(0, windows.getViews().size());
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(50, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void noNotificationWhenOffAndStopStillWorks() {
		context.getSharedPreferences(GreenService.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("notification", 0).commit();

		ServiceController<GreenService> controller = Robolectric.buildService(GreenService.class).create();
		assertEquals(0, shadowOf(notifications).size());

		controller.destroy();
		assertEquals(0, windows.getViews().size());
	}
}
