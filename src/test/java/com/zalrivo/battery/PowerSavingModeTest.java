/*
 * Robolectric tests for the power-saving switch of MainActivity and for the mode picker in
 * BT_Mode_Setting_List, run against a faked device. setUp sets a known baseline: Wi-Fi and
 * Bluetooth on, brightness 200, a screen timeout of 60000 ms and a discharging battery at 50. Each
 * test clicks the switch button, or calls onOfFunction directly, and checks the system settings
 * and radios. It also checks the "mode" and "modeflag" values in the default SharedPreferences.
 * assertUntouched compares the device against that baseline to show a mode was undone or never
 * applied.
 */
package com.zalrivo.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.droid8studio.battery.charger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PowerSavingModeTest {

	private Application app;
	private ContentResolver resolver;
	private SharedPreferences preferences;
	private WifiManager wifi;

	/**
	 * Runs before every test, so each test starts from the same baseline whatever an earlier test
	 * switched on or off.
	 */
	@Before
	public void setUp() {
		MainActivityTest.resetConstantData();
		// Background work from AsyncTask waits in a paused executor instead of running at once, so
		// a test controls when it runs.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		app = RuntimeEnvironment.getApplication();
		resolver = app.getContentResolver();
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		BluetoothAdapter.getDefaultAdapter().enable();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		// The broadcast is sticky, so receivers the activity registers later still get this
		// discharging, 50 battery intent.
		app.sendStickyBroadcast(MainActivityTest.battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50));
	}

	/**
	 * setup() takes the activity through create, start and resume before idle() is called.
	 */
	private ActivityController<MainActivity> startMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		MainActivityTest.idle();
		return controller;
	}

	/**
	 * A default of -1 tells an unset setting apart from any value the app writes.
	 */
	private int setting(String name) {
		return Settings.System.getInt(resolver, name, -1);
	}

	/**
	 * Expects the exact values from setUp, so any change left behind by a mode fails here.
	 */
	private void assertUntouched() {
		assertTrue(wifi.isWifiEnabled());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void superPowerSavingOnThenOffPutsTheEarlierStateBack() {
		MainActivity activity = startMain().get();
		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertFalse(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(preferences.getBoolean("modeflag", false));

		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertUntouched();
		assertFalse(preferences.getBoolean("modeflag", true));
	}

	@Test
	public void switchLeftOnTurnsTheModeOffAfterARestart() {
		ActivityController<MainActivity> first = startMain();
		first.get().findViewById(R.id.imgbtnmodeon).performClick();
		first.pause().stop().destroy();
		MainActivity activity = startMain().get();
		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertFalse(preferences.getBoolean("modeflag", true));
		assertUntouched();
	}

	@Test
	public void onOfFunctionAppliesTheModeTwiceYetOffStillRestores() {
		MainActivity activity = startMain().get();
		activity.onOfFunction();
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		activity.onOfFunction();
		assertUntouched();
	}

	@Test
	public void customizedModeWithoutSavedSettingsChangesNothing() {
		preferences.edit().putInt("mode", 3).commit();
		MainActivity activity = startMain().get();
		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertUntouched();
		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertUntouched();
	}

	@Test
	public void pickingSleepStoresModeTwoAndTheSwitchAppliesIt() {
		ActivityController<MainActivity> main = startMain();
		main.get().findViewById(R.id.imgbtnmodesetting).performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(BT_Mode_Setting_List.class.getName(), started.getComponent().getClassName());
		BT_Mode_Setting_List settings = Robolectric.buildActivity(BT_Mode_Setting_List.class, started)
				.setup().get();
		ListView modes = (ListView) settings.findViewById(R.id.lvmode);
		assertEquals(0, modes.getCheckedItemPosition());
		modes.performItemClick(null, 1, 1);
		assertEquals(2, preferences.getInt("mode", 0));
		assertTrue(settings.isFinishing());

		main.pause().resume();
		assertEquals("Sleep Mode",
				((TextView) main.get().findViewById(R.id.txtmode)).getText().toString());
		main.get().findViewById(R.id.imgbtnmodeon).performClick();
		assertEquals(1, Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, -1));
		assertFalse(wifi.isWifiEnabled());
		main.get().findViewById(R.id.imgbtnmodeon).performClick();
		assertEquals(0, Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, -1));
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void savedCustomizedModeIsAppliedByTheSwitch() {
		BT_Mode_Setting_List settings = Robolectric.buildActivity(BT_Mode_Setting_List.class)
				.setup().get();
		((ListView) settings.findViewById(R.id.lvmode)).performItemClick(null, 2, 2);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.sbbrightness)).setProgress(100);
		((Spinner) dialog.findViewById(R.id.spstandby)).setSelection(3);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainActivityTest.idle();
		assertEquals(3, preferences.getInt("mode", 0));
		assertTrue(settings.isFinishing());

		MainActivity activity = startMain().get();
		assertEquals("Advanced Customized Mode",
				((TextView) activity.findViewById(R.id.txtmode)).getText().toString());
		activity.findViewById(R.id.imgbtnmodeon).performClick();
		assertEquals(100, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(wifi.isWifiEnabled());
	}
}
