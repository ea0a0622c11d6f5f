/*
 * Robolectric tests for the main screen as launched from the launcher: the mode label, the
 * two-page pager and its indicator, the battery and device pages, the option buttons and the exit
 * dialog. setUp resets the static ConstantData. It also queues AsyncTask work on a paused
 * executor, so each test chooses when that work runs, and posts a sticky 80 % charging broadcast.
 * The static helpers are shared with ChargingScreenTest: battery builds a full battery-changed
 * intent, idle runs the main looper, and iconOf and text read a button's icon resource or a view's
 * text.
 */
package com.zalrivo.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.droid8studio.battery.charger.R;
import com.lzyzsd.circleprogress.ArcProgress;
import com.zalrivo.battery.data.BTInfo_Data;
import com.zalrivo.battery.data.ConstantData;
import com.zalrivo.battery.viewpager.CirclePageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Application app;
	private PausedExecutorService executor;

	/**
	 * Scale is fixed at 100, so the level reads as a percent. Temperature 312 and voltage 4200 are
	 * shown on the battery page as 31.2 °C and 4200 mV.
	 */
	static Intent battery(int status, int level) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
		intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
		intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
		intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
		intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
		return intent;
	}

	/** ConstantData is static, so each test starts it afresh. */
	static void resetConstantData() {
		// A new instance rather than cleared fields, so no value set by an earlier test survives.
		ConstantData.btInfo_Data = new BTInfo_Data();
		ConstantData.yearDatalist.clear();
		ConstantData.batterymAH = ConstantData.standbytime = ConstantData.talktime = null;
		ConstantData.internet = ConstantData.music = ConstantData.video = null;
	}

	static void idle() {
		// Runs every task already queued on the main looper, such as delivered broadcasts and
		// posted callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int iconOf(View activity, int id) {
		// The drawable's source resource tells which icon the button currently shows.
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Before
	public void setUp() {
		resetConstantData();
		app = RuntimeEnvironment.getApplication();
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 80));
	}

	private MainActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() runs the activity through create, start and resume and makes it visible.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return activity;
	}

	private View root(MainActivity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Lets Year_Wise_Model finish, then a broadcast remakes the pages; shows the device page. */
	private View devicePage(MainActivity activity) {
		// Runs the queued background work first, and idle() then delivers its result on the main
		// thread. The broadcast that follows rebuilds the pages, so the device page reads the
		// loaded values.
		executor.runAll();
		idle();
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 80));
		idle();
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		return root(activity);
	}

	@Test
	public void startsFromTheLauncherWithArcLabelPagerAndOptions() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = start();
		assertEquals("Super Power Saving Mode", text(root(activity), R.id.txtmode));
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
		for (int id : new int[] { R.id.imgbtnwifi, R.id.imgbtnbluetooth, R.id.imgbtngps,
				R.id.imgbtnFlightmode, R.id.imgbtnbrightness }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		ArcProgress arc = (ArcProgress) activity.findViewById(R.id.batteryStatus);
		// The arc animates towards the level; this waits up to 500 steps of 20 ms for it to reach
		// 80.
		for (int i = 0; i < 500 && arc.getProgress() < 80; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(80, arc.getProgress());
	}

	@Test
	public void batteryPageShowsEachBroadcast() {
		MainActivity activity = start();
		View root = root(activity);
		assertEquals("Level: 80%", text(root, R.id.txtlevel));
		assertEquals("Status: Charging", text(root, R.id.txtstatus));
		assertEquals("Health: Good", text(root, R.id.txthealth));
		assertEquals("Plugged: AC", text(root, R.id.txtplugged));
		assertEquals("Temperature: 31.2 °C", text(root, R.id.txttemperature));
		assertEquals("Voltage: 4200 mV", text(root, R.id.txtvoltage));
		assertEquals("Technology: Li-ion", text(root, R.id.txttechnology));

		// The pages are rebuilt on each broadcast, so the same root shows the new figures.
		app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 55));
		idle();
		assertEquals("Level: 55%", text(root, R.id.txtlevel));
		assertEquals("Status: Discharging", text(root, R.id.txtstatus));
	}

	@Test
	public void devicePageShowsSizeClassDefaults() {
		View root = devicePage(start());
		String saved = PreferenceManager.getDefaultSharedPreferences(app)
				.getString("battery_details", "");
		// The message argument prints the stored JSON if the check fails.
		assertTrue(saved, saved.contains("\"batterymAH\":\"1750\""));
		assertEquals("Capacity: 1750 mAh", text(root, R.id.txtcapacity));
		assertEquals("Standby: 607 h", text(root, R.id.txtstandby));
		assertEquals("Talk time: 8 h", text(root, R.id.txttalk));
		assertEquals("Internet: 10 h", text(root, R.id.txtinternet));
		assertEquals("Music: 35 h", text(root, R.id.txtmusic));
		assertEquals("Video: 25 h", text(root, R.id.txtvideo));
	}

	@Test
	public void devicePageShowsTheListedModel() {
		// A maker and model found in the device list, so that model's own figures replace the
		// size-class defaults.
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G900F");
		View root = devicePage(start());
		assertEquals("2800", ConstantData.batterymAH);
		assertEquals("67", ConstantData.music);
		assertEquals("Capacity: 2800 mAh", text(root, R.id.txtcapacity));
		assertEquals("Video: 13 h", text(root, R.id.txtvideo));
	}

	@Test
	public void modeltestingMapsLgeOntoLg() {
		MainActivity activity = start();
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setModel("Nexus 5");
		// Called directly after the reported maker is changed; "LGE" must come out as "LG", both
		// in the figures and in the saved JSON.
		activity.modeltesting(2);
		assertEquals("2300", ConstantData.batterymAH);
		String saved = PreferenceManager.getDefaultSharedPreferences(app)
				.getString("battery_details", "");
		assertTrue(saved, saved.contains("\"batterymAH\":\"2300\""));
		assertTrue(saved, saved.contains("\"manufacture\":\"LG\""));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void indicatorFollowsThePage() {
		MainActivity activity = start();
		CirclePageIndicator indicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(),
				Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// The expected radius is 10 dp. With a spacing of 3 × radius, the two centres lie 1.5
		// radii either side of the middle.
		float radius = 10 * activity.getResources().getDisplayMetrics().density;
		int y = indicator.getHeight() / 2;
		int first = (int) (indicator.getWidth() / 2f - radius * 1.5f);
		int second = (int) (indicator.getWidth() / 2f + radius * 1.5f);
		// The second page is selected, so only its centre has the expected fill colour.
		assertEquals(0xFF888888, bitmap.getPixel(second, y));
		assertFalse(bitmap.getPixel(first, y) == 0xFF888888);
	}

	@Test
	public void aboutShowsItsDialog() {
		MainActivity activity = start();
		activity.findViewById(R.id.imgbtnaboutus).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Battery", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void wifiAndBluetoothButtonsSwitchTheRadios() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// Both radios start off, so each click must turn its radio on.
		BluetoothAdapter.getDefaultAdapter().disable();
		MainActivity activity = start();
		activity.findViewById(R.id.imgbtnwifi).performClick();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_selecter, iconOf(root(activity), R.id.imgbtnwifi));
		activity.findViewById(R.id.imgbtnbluetooth).performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooth_selecter, iconOf(root(activity), R.id.imgbtnbluetooth));
	}

	@Test
	public void brightnessButtonStepsAndWraps() {
		MainActivity activity = start();
		// Each press moves to the next brightness step, and the step after 255 goes back to 25.
		for (int expected : new int[] { 25, 63, 127, 191, 255, 25 }) {
			activity.findViewById(R.id.imgbtnbrightness).performClick();
			assertEquals(expected, Settings.System.getInt(app.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, -1));
		}
		assertEquals(R.drawable.brightness, iconOf(root(activity), R.id.imgbtnbrightness));
	}

	@Test
	public void airplaneButtonSwitchesAirplaneModeOnAndOff() {
		MainActivity activity = start();
		activity.findViewById(R.id.imgbtnFlightmode).performClick();
		idle();
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0));
		assertEquals(R.drawable.airplane_selecter, iconOf(root(activity), R.id.imgbtnFlightmode));
		activity.findViewById(R.id.imgbtnFlightmode).performClick();
		idle();
		assertEquals(0, Settings.Global.getInt(app.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 1));
		assertEquals(R.drawable.airplane, iconOf(root(activity), R.id.imgbtnFlightmode));
	}

	@Test
	public void gpsButtonOpensLocationSettingsAndIconFollowsOnReturn() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity activity = start();
		activity.findViewById(R.id.imgbtngps).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Returning from the settings screen makes the activity read the GPS state again and
		// update the icon.
		shadowOf(activity).receiveResult(settings, 0, null);
		idle();
		assertEquals(R.drawable.location_selecter, iconOf(root(activity), R.id.imgbtngps));
	}

	@Test
	public void backShowsTheExitDialog() {
		MainActivity activity = start();
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// No must keep the activity open; Yes, below, must finish it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
