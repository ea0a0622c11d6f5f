/*
 * Robolectric tests for the charging flow: the service that ConstantData.connectToBatteryService
 * starts, its notification, and the ChargingBatteryView screen. setUp clears ConstantData, leaves
 * the screen width at 0 and posts a sticky 45 % charging broadcast for the screen to read. The
 * helpers start the service from the app's recorded start request. They also send a
 * power-connected broadcast and return the activity it started, or null. The tests check when the
 * screen opens, what it shows, how it closes, and what it leaves running.
 */
package com.zalrivo.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.droid8studio.battery.charger.R;
import com.zalrivo.battery.data.ConstantData;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {

	private Application app;

	@Before
	public void setUp() {
		MainActivityTest.resetConstantData();
		// Each test starts without a wide screen; the airplane test sets 480 itself.
		ConstantData.screenwidth = 0;
		app = RuntimeEnvironment.getApplication();
		// Sticky, so receivers registered later in the test still get this 45 % charging state at
		// once.
		app.sendStickyBroadcast(MainActivityTest.battery(BatteryManager.BATTERY_STATUS_CHARGING, 45));
	}

	private BatteryService startService() {
		ConstantData.connectToBatteryService(app);
		return runStartedService();
	}

	/** Runs the next service that the app asked to start, as Android would. */
	private BatteryService runStartedService() {
		// Robolectric only records start requests. This takes the next one and checks that it
		// targets BatteryService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(BatteryService.class.getName(), started.getComponent().getClassName());
		// create() runs onCreate, which registers the receiver and posts the notification;
		// startCommand then delivers the recorded start.
		return Robolectric.buildService(BatteryService.class, started).create().startCommand(0, 1)
				.get();
	}

	private Intent chargerConnected(boolean startflag) {
		// commit() writes the flag before the broadcast, so the receiver reads the new value.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("startflag", startflag)
				.commit();
		return powerConnected();
	}

	private Intent powerConnected() {
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
		// Broadcasts are delivered on the main looper, so it must run before the started activity
		// is read.
		MainActivityTest.idle();
		// Null when the broadcast started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The user opens the app, leaves and comes back once, closes it with back → Yes, then plugs
	 * the charger in: only then does the service open the charging screen.
	 */
	@Test
	public void serviceOpensTheChargingScreenOnlyOnceTheMainScreenIsClosed() {
		// A paused executor keeps AsyncTask work queued, so it does not run during this test.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				launch).setup();
		// Launching MainActivity asked for the service; running that request gives a live
		// receiver.
		runStartedService();
		main.pause().resume();
		// While the main screen is open, a connected charger opens nothing.
		assertNull(powerConnected());

		// The exit path is back, then Yes; after it, the screen is destroyed below.
		main.get().onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		MainActivityTest.idle();
		main.pause().stop().destroy();
		// A fresh sticky state at 50 % for the charging screen to read when it opens.
		app.sendStickyBroadcast(MainActivityTest.battery(BatteryManager.BATTERY_STATUS_CHARGING, 50));
		Intent charging = powerConnected();
		assertEquals(ChargingBatteryView.class.getName(), charging.getComponent().getClassName());
		// The service starts the activity from outside an activity, so the new-task flag must be
		// set.
		assertTrue((charging.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void serviceStopsListeningWhenDestroyed() {
		// A service created and destroyed with no start request. Its receiver must be gone, so
		// even with "startflag" true the broadcast starts nothing.
		Robolectric.buildService(BatteryService.class).create().destroy();
		assertNull(chargerConnected(true));
	}

	@Test
	public void removeServiceNotificationRemovesTheServiceNotification() {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		startService();
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 143 is BatteryService's notification id, and the expected title is the app name.
		Notification notification = shadowOf(manager).getNotification(143);
		assertEquals("Battery", shadowOf(notification).getContentTitle().toString());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.removeServiceNotification();
		assertNull(shadowOf(manager).getNotification(143));
	}

	@Test
	public void chargingScreenShowsPercentAndOptionsAndClosesOnDischarge() {
		ChargingBatteryView activity = Robolectric.buildActivity(ChargingBatteryView.class).setup()
				.get();
		assertEquals("45%", ((TextView) activity.findViewById(R.id.batteryDetails)).getText()
				.toString());
		assertFalse(((TextView) activity.findViewById(R.id.currentTime)).getText().toString()
				.isEmpty());
		// Without a wide screen, the options row holds a single child.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ll_optionview)).getChildCount());
		assertTrue(activity.findViewById(R.id.imgbtnwifi).isShown());
		assertFalse(activity.isFinishing());

		// A discharging state makes the screen finish itself once the looper delivers it.
		app.sendStickyBroadcast(MainActivityTest.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 45));
		MainActivityTest.idle();
		assertTrue(activity.isFinishing());
	}

	/** Leaving and coming back once, then closing, leaves no receiver and no clock running. */
	@Test
	public void closedChargingScreenStopsItsReceiversAndClock() {
		ActivityController<ChargingBatteryView> screen = Robolectric
				.buildActivity(ChargingBatteryView.class).setup();
		// The one pause and resume before closing checks that resuming leaves no extra receiver or
		// timer behind.
		screen.pause().resume().pause().stop().destroy();
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			assertFalse(wrapper.getBroadcastReceiver().getClass().getName()
					.startsWith(ChargingBatteryView.class.getName()));
		}
		TextView clock = (TextView) screen.get().findViewById(R.id.currentTime);
		// The clock is blanked after one second. If any timer were still posting, the next two
		// seconds would write the time back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		clock.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", clock.getText().toString());
	}

	@Test
	public void horizontalSwipeClosesTheChargingScreen() {
		ChargingBatteryView activity = Robolectric.buildActivity(ChargingBatteryView.class).setup()
				.get();
		long down = SystemClock.uptimeMillis();
		// Four points 80 px apart at 20 ms steps, all at y 300, make a 240 px leftward horizontal
		// swipe from down to up.
		float[] xs = { 400, 320, 240, 160 };
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			activity.onTouchEvent(MotionEvent.obtain(down, down + i * 20, action, xs[i], 300, 0));
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wideScreenAirplaneButtonSwitchesAirplaneModeOn() {
		// 480 selects the wide layout, which holds the airplane button.
		ConstantData.screenwidth = 480;
		ChargingBatteryView activity = Robolectric.buildActivity(ChargingBatteryView.class).setup()
				.get();
		activity.findViewById(R.id.imgbtnFlightmode).performClick();
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0));
	}
}
