/*
 * Runs the main battery screen: an arc gauge for the charge level, a pager of battery pages, and a
 * row of toggles for Wi-Fi, Bluetooth, GPS, airplane mode and brightness. onCreate fills static
 * lookup tables and preferences, then starts a background task that puts per-device battery
 * figures into ConstantData and the "battery_details" preference, first from screen-size presets
 * and then from a bundled XML device list. onResume registers five broadcast receivers and onPause
 * unregisters them. Each receiver, like the mode switch, rebuilds the toggle row by inflating
 * wifi_options into ll_optionview and calling layout_for_options, which rebinds the buttons to
 * live system state. Battery extras flow from the ACTION_BATTERY_CHANGED receiver into
 * ConstantData.btInfo_Data and into the level field that updateBatteryStatus animates toward,
 * while the "mode" preference decides which ConstantData routine the mode switch applies.
 */
package com.zalrivo.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.battery.data.Advance_Mode_data;
import com.zalrivo.battery.data.Battery_Details;
import com.zalrivo.battery.data.ConstantData;
import com.zalrivo.battery.data.MakedataModel;
import com.zalrivo.battery.data.Manufacture;
import com.zalrivo.battery.viewpager.CirclePageIndicator;
import com.zalrivo.battery.viewpager.MyFragmentPagerAdapter;
import com.droid8studio.battery.charger.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.lzyzsd.circleprogress.ArcProgress;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends FragmentActivity {

	/**
	 * Bitmap cache sized in bytes. sizeOf reports height times row bytes, so the capacity set in
	 * onCreate is a byte budget, not an entry count.
	 */
	private LruCache<String, Bitmap> bitmapCache;
	/**
	 * memClass is the per-app heap limit in megabytes from ActivityManager; cacheSize is a tenth
	 * of it, converted to bytes.
	 */
	private int cacheSize, memClass;

	private NotificationManager mManager;
	/**
	 * Used by removeServiceNotification to cancel the notification posted under APP_ID.
	 */
	public NotificationManager notificationMgr;
	private boolean present;
	private String technology;
	/**
	 * Latest battery extras copied by the ACTION_BATTERY_CHANGED receiver. level is also the
	 * target of the gauge animation in updateBatteryStatus, and it stays 0 until the first
	 * broadcast arrives.
	 */
	private int health, level, scale, icon_small, plugged, voltage, temperature,
			status;
	private ImageButton imgbtnwifi, imgbtnbluetooth, imgbtngps,
			imgbtnFlightmode, imgbtnbrightness, imgbtnaboutus,
			imgbtnmodesetting, imgbtnmodeon;
	/**
	 * Current step of the brightness button, from 0 to 4. layout_for_options derives it from the
	 * system brightness, and each click advances it, wrapping from 5 back to 0.
	 */
	private int brighnessvalue = 0;
	private Window window;
	private Document doc;
	private Battery_Details bDetails;
	private BroadcastReceiver batteryInfoReceiver;
	private BatteryWIFIReceiver wifireceiver;
	private BatteryBluetoothReceiver bluetoothreceiver;
	private BatteryFlightModeReceiver flightmodereceiver;
	private BatteryGPSModeReceiver gpsmodereceiver;
	/**
	 * Notification id that removeServiceNotification cancels.
	 */
	private int APP_ID = 143;
	/**
	 * Container whose single child is an inflated wifi_options layout. That child is replaced
	 * whenever a receiver or the mode switch refreshes the toggle row.
	 */
	LinearLayout ll_optionview;
	private ViewPager pager;
	private boolean gps_enabled;
	private LocationManager service;
	private boolean flightmode_enable;
	private WifiManager wifiManager;
	/**
	 * On/off state of the mode switch; onResume restores it from "modeflag".
	 */
	private boolean flagmodeon;
	/**
	 * Selected power mode from the "mode" preference, defaulting to 1. The values 1, 2 and 3 pick
	 * the mode label and the ConstantData routine the switch applies; any other value leaves both
	 * untouched.
	 */
	private int modeprefdata;
	/**
	 * Window attributes fetched in layout_for_options. The brightness click handler changes them
	 * and writes them back with setAttributes, so both must refer to the same window.
	 */
	private WindowManager.LayoutParams lp;
	private int curBrightnessValue = 0;
	InterstitialAd mInterstitialAd;
	/**
	 * Persisted "modeflag" value; it decides whether the switch shows the on or the off image.
	 */
	private boolean modebooleanflag;
	/**
	 * Fallback values that are replaced when an advanced-mode JSON record supplies brightness and
	 * standby settings for ConstantData.customize_mode.
	 */
	private int standbyindex = 0;
	private int brighness = 63;
	/**
	 * Launch counter persisted under "ad_counter". onCreate increments it once per creation, so a
	 * first run stores 1.
	 */
	private int ad_counter = 1;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Background loader started once in onCreate; an AsyncTask instance can be executed only once.
	 */
	private Year_Wise_Model taskYear_Wise_Model;
	private float density;
	/**
	 * Screen size class from getDeviceSize (1 small, 2 normal, 3 large, 4 xlarge). It selects
	 * which preset battery figures are used.
	 */
	private int devicesize_flag;
	private int paramswidhtvaleu;
	private int width, height;
	private SharedPreferences preferences;
	private Editor editor;
	private TextView txtmode;
	private CirclePageIndicator indicator;
	/**
	 * Value returned from doInBackground; onPostExecute does not read its argument.
	 */
	private String responString;
	private ArcProgress batteryLevel;
	private Intent intentBatteryUsage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_main);
		// The interstitial starts loading here so that onBackPressed can show it if the load has
		// finished by then.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		requestNewInterstitial();

		devicesize_flag = getDeviceSize(this);
		SplashHandler mHandler = new SplashHandler();
		batteryLevel = findViewById(R.id.batteryStatus);

		// The handler receives a what=0 message after 5000 ms. Its handleMessage only defers to
		// Handler, so the delayed message triggers no work of its own.
		Message msg = new Message();

		msg.what = 0;
		mHandler.sendMessageDelayed(msg, 5000);
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		memClass = am.getMemoryClass();
		// Example: a memory class of 64 gives 1024*1024*64/10 = 6,710,886 bytes of cache.
		cacheSize = 1024 * 1024 * memClass / 10;
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			protected int sizeOf(String key, Bitmap value) {
				// Bytes held by the bitmap's pixel rows, which matches the byte-based capacity.
				return value.getHeight() * value.getRowBytes();
			}
		};

		// Raw display pixels are published through ConstantData.screenwidth and screenheight.
		// layout_for_options and onActivityResult compare the width against 420.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;
		Log.e("MainActivity width", "" + width);
		Log.e("MainActivity height", "" + height);
		devicesize_flag = getDeviceSize(this);
		ConstantData.devicesize_flag = devicesize_flag;
		// preferences and editor must exist before the task starts and before any listener below
		// commits through editor.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The task writes through editor on its own thread, so it starts once editor is set.
		taskYear_Wise_Model = new Year_Wise_Model(devicesize_flag);
		taskYear_Wise_Model.execute(new String[] { "Asyntask Calling taskYear_Wise_Model " });
		// Reads the launch counter (0 if absent), increments and commits it, then reads it back so
		// the field matches what was stored.
		ad_counter = preferences.getInt("ad_counter", 0);
		// Replaces the computed size class with the stored "devicesize_flag", or 0 if absent. The
		// task and ConstantData.devicesize_flag already hold the computed value, so only this
		// field changes.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		ad_counter++;
		editor.putInt("ad_counter", ad_counter);
		editor.commit();
		ad_counter = preferences.getInt("ad_counter", 0);
		service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		txtmode = findViewById(R.id.txtmode);
		pager = findViewById(R.id.pager);
		indicator = findViewById(R.id.indicator);
		density = getResources().getDisplayMetrics().density;
		notificationMgr = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The indicator is attached after the adapter is set. Its radius and stroke are multiplied
		// by density so they keep a consistent physical size; at density 2.0 the radius is 20 px
		// and the stroke 4 px.
		FragmentManager fm = getSupportFragmentManager();
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, this);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		final float density = getResources().getDisplayMetrics().density;
		indicator.setBackgroundColor(0xFFCCCCCC);
		indicator.setRadius(10 * density);
		indicator.setPageColor(0x880000FF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);
		ll_optionview = findViewById(R.id.ll_optionview);
		// Marks the app as started. onDestroy and both exit paths in onBackPressed set it back to
		// true.
		editor.putBoolean("startflag", false);
		editor.commit();
		// Default mode 1 and flag false apply when nothing has been saved yet.
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		}
		if (modeprefdata == 2) {
			txtmode.setText(R.string.Sleep_Mode);
		}
		if (modeprefdata == 3) {
			txtmode.setText(R.string.Advanced_Customized_Mode);
		}
		imgbtnmodeon = findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = findViewById(R.id.imgbtnaboutus);
		// onResume installs a new listener on this button that shows the same kind of dialog with
		// a different credit line, and that listener replaces this one.
		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						MainActivity.this);
				builder1.setTitle(getString(R.string.app_name));
				builder1.setMessage("Designed and Developed By :" + " "
						+ "Foxglove Labs");
				builder1.setCancelable(true);
				builder1.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});
		imgbtnmodesetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Mode_Setting_List.class);
				startActivity(intmodesetting);
			}
		});
		if (modebooleanflag) {
			imgbtnmodeon.setImageResource(R.drawable.on);
		} else {
			imgbtnmodeon.setImageResource(R.drawable.off);
		}
		// setOnClickListener keeps one listener per view, so the listener installed in onResume
		// replaces this one once onResume runs.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onOfFunction();
			}

		});
		// Keys are the BatteryManager health codes written as strings, so a lookup must pass
		// String.valueOf(code). For example, health 2 (BATTERY_HEALTH_GOOD) maps to "Good".
		ConstantData.bat_health_hashTable.put("0", "Unknown");
		ConstantData.bat_health_hashTable.put("1", "Unknown");
		ConstantData.bat_health_hashTable.put("2", "Good");
		ConstantData.bat_health_hashTable.put("3", "Over Heat");
		ConstantData.bat_health_hashTable.put("4", "Dead");
		ConstantData.bat_health_hashTable.put("5", "Over Voltage");
		ConstantData.bat_health_hashTable.put("6", "Unspecified Failure");
		ConstantData.bat_health_hashTable.put("7", "Cold");

		// Keys are BatteryManager status codes as strings; status 3 (BATTERY_STATUS_DISCHARGING)
		// maps to "Discharging".
		ConstantData.bat_status_hashTable.put("0", "Unknown");
		ConstantData.bat_status_hashTable.put("1", "Unknown");
		ConstantData.bat_status_hashTable.put("2", "Charging");
		ConstantData.bat_status_hashTable.put("3", "Discharging");
		ConstantData.bat_status_hashTable.put("4", "Not Charging");
		ConstantData.bat_status_hashTable.put("5", "Full");

		// Keys are BatteryManager plug codes as strings: 1 is BATTERY_PLUGGED_AC, 2 is USB and 4
		// is wireless.
		ConstantData.bat_plugged_hashTable.put("0", "Unknown");
		ConstantData.bat_plugged_hashTable.put("1", "AC");
		ConstantData.bat_plugged_hashTable.put("2", "USB");
		ConstantData.bat_plugged_hashTable.put("3", "Unknown");
		ConstantData.bat_plugged_hashTable.put("4", "Wireless");

		// At this point level is still 0. If the gauge's progress is 0 or more, the timer
		// therefore stops on its first tick without moving the gauge.
		updateBatteryStatus();
		// Binds the toggle buttons in the initial layout before any receiver has rebuilt the row.
		layout_for_options();

	}

	/**
	 * Steps the arc gauge up by one every 20 ms, starting 20 ms after the call, until its progress
	 * reaches level, and then cancels the timer. The TimerTask runs on the Timer's own thread, so
	 * the view change is posted with runOnUiThread. Example: progress 0 with level 75 takes 75
	 * ticks, about 1.5 s. The gauge only ever increases here. If progress is already at or above
	 * level, the timer stops on its first tick. Each call creates its own Timer.
	 */
	public void updateBatteryStatus() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// progress <= level - 1 is the same as progress < level, so the last step
						// lands exactly on level.
						if (batteryLevel.getProgress() <= level - 1) {
							batteryLevel.setProgress(batteryLevel
									.getProgress() + 1);
						} else {
							timer.cancel();
						}
					}
				});

			}
		}, 20, 20);

	}

	/**
	 * Re-reads preferences and the mode, rebinds the header buttons and the pager, and registers
	 * the five receivers that onPause removes. onResume runs after onCreate before the user can
	 * interact, so the listeners set here are the ones in effect.
	 */
	protected void onResume() {
		super.onResume();
		updateBatteryStatus();
		ll_optionview = findViewById(R.id.ll_optionview);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Resolves the system battery-usage screen. If no activity handles
		// ACTION_POWER_USAGE_SUMMARY, a toast is shown; intentBatteryUsage is kept either way.
		intentBatteryUsage = new Intent(
				Intent.ACTION_POWER_USAGE_SUMMARY);
		final PackageManager packMan = this.getPackageManager();
		final ResolveInfo ri = packMan.resolveActivity(intentBatteryUsage, 0);
		if (null == ri) {
			Toast.makeText(this, "Not Support!", Toast.LENGTH_LONG).show();
		}
		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		// flagmodeon is synced to the stored flag so that the switch toggles starting from the
		// persisted state.
		flagmodeon = modebooleanflag;
		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		}
		if (modeprefdata == 2) {
			txtmode.setText(R.string.Sleep_Mode);
		}
		if (modeprefdata == 3) {
			txtmode.setText(R.string.Advanced_Customized_Mode);
		}
		imgbtnmodeon = findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = findViewById(R.id.imgbtnaboutus);
		imgbtnaboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						MainActivity.this);
				builder1.setTitle(getString(R.string.app_name));
				builder1.setMessage("Designed and Developed By :" + " "
						+ "Bluefin Works");
				builder1.setCancelable(true);
				builder1.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();

			}
		});
		imgbtnmodesetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intmodesetting = new Intent(MainActivity.this,
						BT_Mode_Setting_List.class);
				startActivity(intmodesetting);
			}
		});
		if (modebooleanflag) {
			imgbtnmodeon.setImageResource(R.drawable.on);
		} else {
			imgbtnmodeon.setImageResource(R.drawable.off);
		}
		// Turning the mode off stores false, shows the off image and calls ConstantData.off.
		// Turning it on stores true, shows the on image and applies the mode numbered by
		// modeprefdata. Both paths then rebuild the toggle row and reconnect the battery service.
		imgbtnmodeon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagmodeon) {
					imgbtnmodeon.setImageResource(R.drawable.off);
					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();
					ConstantData.off(MainActivity.this);
				} else {
					editor.putBoolean("modeflag", true);
					editor.commit();

					imgbtnmodeon.setImageResource(R.drawable.on);
					flagmodeon = true;

					if (modeprefdata == 1) {
						ConstantData.super_Powersaving(MainActivity.this);
					}
					if (modeprefdata == 2) {
						ConstantData.sleep_mode(MainActivity.this);
					}
					if (modeprefdata == 3) {
						stradMode_data = preferences.getString(
								"adMode_data", "");
						Gson gson = new Gson();

						adMode_data = new Advance_Mode_data();
						// An empty stored string means no advanced settings were saved. The switch
						// still shows on, but customize_mode is not called.
						if (!stradMode_data.equalsIgnoreCase("")) {
							adMode_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);

							brighness = adMode_data.getBrightness();
							standbyindex = adMode_data.getStandbytime();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);
							ConstantData.customize_mode(MainActivity.this, brighness, standbyindex);
						}
					}
				}

				// Both status outcomes rebuild the row the same way. layout_for_options then finds
				// the freshly inflated buttons, because the old child was removed first.
				if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
						|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View child = inflater.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(child);
					layout_for_options();
				} else {
					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View child = inflater.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(child);
					layout_for_options();
				}
				// Runs after every toggle, whichever way it went.
				ConstantData.connectToBatteryService(MainActivity.this);
			}

		});
		// A new adapter on every resume makes the pager recreate its pages from current
		// ConstantData values.
		FragmentManager fm = getSupportFragmentManager();
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm,
				MainActivity.this);
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
		final float density = getResources().getDisplayMetrics().density;
		indicator.setBackgroundColor(0xFFCCCCCC);
		indicator.setRadius(10 * density);
		indicator.setPageColor(0x880000FF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);
		// Runs on the main thread for each ACTION_BATTERY_CHANGED broadcast. Because that
		// broadcast is sticky, registerReceiver below delivers the current battery state right
		// away, so the fields and btInfo_Data fill in soon after onResume.
		batteryInfoReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The Wi-Fi supplicant state is only logged; nothing else reads it.
				WifiManager connManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = connManager.getConnectionInfo();
				SupplicantState supState = wifiInfo.getSupplicantState();
				Log.e("supplicant state: ", "" + supState);
				// A missing int extra falls back to 0. A missing EXTRA_PRESENT reads as false and
				// a missing EXTRA_TECHNOLOGY as null.
				health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
				Log.e("health", "" + health);
				icon_small = intent.getIntExtra(
						BatteryManager.EXTRA_ICON_SMALL, 0);
				Log.e("icon_small", "" + icon_small);
				plugged = intent
						.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				Log.e("plugged", "" + plugged);
				present = intent.getExtras().getBoolean(
						BatteryManager.EXTRA_PRESENT);
				Log.e("present", "" + present);
				technology = intent.getExtras().getString(
						BatteryManager.EXTRA_TECHNOLOGY);
				Log.e("technology", "" + technology);
				temperature = intent.getIntExtra(
						BatteryManager.EXTRA_TEMPERATURE, 0);
				Log.e("temperature", "" + temperature);
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,
						0);
				Log.e("voltage", "" + voltage);
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

				Log.e("level", "" + level);

				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				Log.e("status", "" + status);
				// level is relative to scale; for example, level 45 with scale 100 is 45%.
				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				Log.e("scale", "" + scale);

				// btInfo_Data is the shared record that the status checks in the receivers and in
				// the mode toggles read.
				ConstantData.btInfo_Data.setHealth(health);
				ConstantData.btInfo_Data.setLevel(level);
				ConstantData.btInfo_Data.setPlugged(plugged);
				ConstantData.btInfo_Data.setScale(scale);
				ConstantData.btInfo_Data.setStatus(status);
				ConstantData.btInfo_Data.setTechnology(technology);
				ConstantData.btInfo_Data.setTemperature(temperature);
				ConstantData.btInfo_Data.setVoltage(voltage);

				// Replacing the adapter on each broadcast rebuilds the pages so they show the new
				// values.
				FragmentManager fm = getSupportFragmentManager();
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm,
						MainActivity.this);
				pager.setAdapter(adapter);
				indicator.setViewPager(pager);
				final float density = getResources().getDisplayMetrics().density;
				indicator.setBackgroundColor(0xFFCCCCCC);
				indicator.setRadius(10 * density);
				indicator.setPageColor(0x880000FF);
				indicator.setFillColor(0xFF888888);
				indicator.setStrokeColor(0xFF000000);
				indicator.setStrokeWidth(2 * density);
				// Rebuilds the toggle row after each battery broadcast, using the status just
				// stored.
				if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
						|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View child = inflater.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(child);
					layout_for_options();
				} else {
					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View child = inflater.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(child);
					layout_for_options();
				}
			}

		};

		// Runs with the base context before any receiver is registered.
		ConstantData.connectToBatteryService(getBaseContext());
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		// Each resume creates fresh receiver instances, and the fields keep the ones that onPause
		// must unregister.
		wifireceiver = new BatteryWIFIReceiver();
		registerReceiver(wifireceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));

		bluetoothreceiver = new BatteryBluetoothReceiver();
		registerReceiver(bluetoothreceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));

		flightmodereceiver = new BatteryFlightModeReceiver();
		registerReceiver(flightmodereceiver,
				new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

		gpsmodereceiver = new BatteryGPSModeReceiver();
		registerReceiver(gpsmodereceiver,
				new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

	}

	/**
	 * Unregisters exactly the five receivers from the latest onResume. Each one must still be
	 * registered, or unregisterReceiver throws IllegalArgumentException.
	 */
	protected void onPause() {
		unregisterReceiver(batteryInfoReceiver);
		unregisterReceiver(wifireceiver);
		unregisterReceiver(bluetoothreceiver);
		unregisterReceiver(flightmodereceiver);
		unregisterReceiver(gpsmodereceiver);
		super.onPause();

	}

	/**
	 * Masks Configuration.screenLayout down to its size bits and maps small, normal, large and
	 * xlarge to 1 through 4. An undefined size keeps the default of 2. The masked value can equal
	 * at most one size constant, so at most one branch changes the result.
	 */
	public int getDeviceSize(Context context) {
		Log.e(
				"screenLayout",
				""
						+ context.getResources().getConfiguration().screenLayout);
		Log.e("SCREENLAYOUT_SIZE_MASK", ""
				+ Configuration.SCREENLAYOUT_SIZE_MASK);
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "" + small);
		int devicesize = 2;
		if (small) {
			devicesize = 1;
		}
		if (nrml) {
			devicesize = 2;
		}
		if (large) {
			devicesize = 3;
		}
		if (xlarge) {
			devicesize = 4;
		}
		return devicesize;
	}

	/**
	 * Logs the new Wi-Fi state and rebuilds the toggle row, so the Wi-Fi icon follows changes made
	 * outside the app.
	 */
	public class BatteryWIFIReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Exceptions while reading the extra are swallowed, so the rebuild below still runs.
			try {
				int wifiStateExtra = intent.getIntExtra(
						WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_UNKNOWN);

				switch (wifiStateExtra) {
				case WifiManager.WIFI_STATE_ENABLED:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");
					break;
				case WifiManager.WIFI_STATE_DISABLED:
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
					break;
				case WifiManager.WIFI_STATE_ENABLING:
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");
					break;
				case WifiManager.WIFI_STATE_DISABLING:
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
					break;
				case WifiManager.WIFI_STATE_UNKNOWN:
					Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");
					break;
				}
			} catch (Exception e) {
			}
			if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			} else {
				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			}
		}

	}

	/**
	 * Checks the action before reading EXTRA_STATE. Its default, ERROR, matches none of the logged
	 * cases. The row is rebuilt for any action delivered.
	 */
	public class BatteryBluetoothReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(
						BluetoothAdapter.EXTRA_STATE,
						BluetoothAdapter.ERROR);
				switch (state) {
				case BluetoothAdapter.STATE_OFF:
					Log.e("Bluetooth state: ", "STATE_OFF");
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Log.e("Bluetooth state: ", "STATE_TURNING_OFF");
					break;
				case BluetoothAdapter.STATE_ON:
					Log.e("Bluetooth state: ", "STATE_ON");
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Log.e("Bluetooth state: ", "STATE_TURNING_ON");
					break;
				}

			}
			if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			} else {
				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			}

		}

	}

	/**
	 * Rebuilds the toggle row on every airplane-mode broadcast, including the one the flight-mode
	 * button sends itself.
	 */
	public class BatteryFlightModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("AirplaneMode", "Service state changed");
			if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			} else {
				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			}

		}

	}

	/**
	 * Fires on PROVIDERS_CHANGED_ACTION, so the GPS icon updates when location is switched in
	 * system settings.
	 */
	public class BatteryGPSModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("GPSMode", "GPSMode state changed");
			if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			} else {
				ll_optionview.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View child = inflater.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(child);
				layout_for_options();
			}

		}

	}

	/**
	 * Reached when the location settings screen opened by the GPS button returns. The request and
	 * result codes are only logged, and the icon is set from a fresh isProviderEnabled check.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		Log.e("resultCode", "" + resultCode);
		Log.e("RESULT_OK", "" + RESULT_OK);

		gps_enabled = service
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("on activity result", "" + gps_enabled);
		if (ConstantData.screenwidth <= 420) {
			if (gps_enabled) {
				imgbtngps
						.setImageResource(R.drawable.location_selecter);
			} else {
				imgbtngps.setImageResource(R.drawable.location);
			}
		} else {
			if (gps_enabled) {
				imgbtngps
						.setImageResource(R.drawable.location_selecter);
			} else {
				imgbtngps.setImageResource(R.drawable.location);
			}
		}

	}

	/**
	 * Looks up the toggle buttons in the current view tree, sets each icon from live system state,
	 * and installs the click listeners. Callers replace ll_optionview's child first, so
	 * findViewById returns the new buttons. The window, lp, wifiManager and service fields set
	 * here are shared with those listeners.
	 */
	private void layout_for_options() {

		imgbtnwifi = findViewById(R.id.imgbtnwifi);
		imgbtnbluetooth = findViewById(R.id.imgbtnbluetooth);
		imgbtngps = findViewById(R.id.imgbtngps);
		imgbtnFlightmode = findViewById(R.id.imgbtnFlightmode);
		imgbtnbrightness = findViewById(R.id.imgbtnbrightness);
		// Both width branches set up the same controls.
		if(ConstantData.screenwidth <= 420){
			
			window = getWindow();
			lp = window.getAttributes();
			// SCREEN_BRIGHTNESS runs from 0 to 255. A missing setting leaves curBrightnessValue at
			// 0, which skips the mapping below and keeps the previous step.
			try {
				curBrightnessValue = android.provider.Settings.System.getInt(
						getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue", "" + curBrightnessValue);

			} catch (SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundException", e.toString());
				curBrightnessValue = 0;
				Toast.makeText(MainActivity.this,
						getResources().getString(R.string.Setting_Not_Found),Toast.LENGTH_SHORT).show();

			}

			// Maps the system value to a step: up to 25 gives 1, up to 63 gives 2, exactly 127
			// gives 3, otherwise up to 191 gives 4, and up to 255 gives 0. The values the click
			// handler writes (25, 63, 127, 191, 255) map back to steps 1, 2, 3, 4 and 0. A value
			// such as 100 falls through to step 4.
			if (curBrightnessValue != 0) {
				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter1);
				} else if (curBrightnessValue == 127) {
					brighnessvalue = 3;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter2);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter3);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter4);
				}

			}

			// A null adapter means the device has no Bluetooth. States other than on and off leave
			// the icon as it was.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				Toast.makeText(MainActivity.this,
						"Device does not support Bluetooth",Toast.LENGTH_SHORT).show();
			} else {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

					imgbtnbluetooth
							.setImageResource(R.drawable.bluetooth_selecter);
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {

					imgbtnbluetooth
							.setImageResource(R.drawable.bluetooth);
				}

			}

			// The Wi-Fi icon reflects isWifiEnabled at the moment of binding.
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				imgbtnwifi.setImageResource(R.drawable.wifi_selecter);

			} else {
				imgbtnwifi.setImageResource(R.drawable.wifi);
			}
			service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			gps_enabled = service
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.e("gps_enabled", "" + gps_enabled);
			if (gps_enabled) {
				imgbtngps
						.setImageResource(R.drawable.location_selecter);
			} else {
				imgbtngps.setImageResource(R.drawable.location);
			}
			try {
				// AIRPLANE_MODE_ON reads 1 when enabled; the default 0 covers a missing key.
				flightmode_enable = android.provider.Settings.Global.getInt(
						getContentResolver(),
						android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				if (flightmode_enable) {
					imgbtnFlightmode
							.setImageResource(R.drawable.airplane_selecter);
				} else {
					imgbtnFlightmode
							.setImageResource(R.drawable.airplane);
				}
				Log.e("flightmode_enable", "" + flightmode_enable);
			} catch (Exception e) {
				Toast.makeText(MainActivity.this,
						getResources().getString(R.string.Setting_Not_Found),Toast.LENGTH_SHORT)
						.show();
			}

			// The icon is flipped from the request itself, before Wi-Fi finishes changing. The
			// Wi-Fi receiver later rebuilds the row from the real state.
			imgbtnwifi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (wifiManager.isWifiEnabled()) {

						wifiManager.setWifiEnabled(false);
						imgbtnwifi.setImageResource(R.drawable.wifi);
					} else {
						wifiManager.setWifiEnabled(true);
						imgbtnwifi
								.setImageResource(R.drawable.wifi_selecter);
					}

				}
			});

			// STATE_ON disables and STATE_OFF enables. STATE_TURNING_OFF calls enable but shows
			// the off icon, and STATE_TURNING_ON does nothing. The adapter is fetched again on
			// each click.
			imgbtnbluetooth.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						Toast.makeText(
								MainActivity.this,
								getResources()
										.getString(
												R.string.Device_does_not_support_Bluetooth),Toast.LENGTH_SHORT)
								.show();
					} else {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth);

						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth_selecter);
						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth);
						}

					}

				}
			});

			// Both paths open location settings. The request code is 1 if GPS was off and 0 if it
			// was on, and onActivityResult refreshes the icon on return.
			imgbtngps.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gps_enabled = service
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					Log.e("setOnClickListener gps_enabled", "" + gps_enabled);
					if (!gps_enabled) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 0);

					}

				}
			});

			// Writes the inverse of the current AIRPLANE_MODE_ON value, then broadcasts
			// ACTION_AIRPLANE_MODE_CHANGED with "state" set to the new value. For example, reading
			// 0 writes 1, sends state=true and switches to the selected icon.
			imgbtnFlightmode.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					flightmode_enable = android.provider.Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					if (flightmode_enable) {
						android.provider.Settings.Global.putInt(
								getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						// Post an intent to reload
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode
								.setImageResource(R.drawable.airplane);
					} else {
						android.provider.Settings.Global.putInt(
								getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						// Post an intent to reload
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode
								.setImageResource(R.drawable.airplane_selecter);
					}

				}
			});

			// Advances the step and applies it: step 1 gives 0.1, 2 gives 0.25, 3 gives 0.5, 4
			// gives 0.75, and 5 gives 1.0 and resets to step 0. Setting lp.screenBrightness and
			// calling setAttributes changes this window at once. The system setting receives the
			// same fraction scaled to 0 to 255.
			imgbtnbrightness.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					brighnessvalue = brighnessvalue + 1;
					Log.e("brighnessvalue", brighnessvalue + "");
					float brightness = 0.1f;
					if (brighnessvalue == 1) {
						imgbtnbrightness
								.setImageResource(R.drawable.brightness);
						lp.screenBrightness = 0.1f;
						brightness = 0.1f;
					} else if (brighnessvalue == 2) {
						lp.screenBrightness = 0.25f;
						brightness = 0.25f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter1);
					} else if (brighnessvalue == 3) {
						lp.screenBrightness = 0.50f;
						brightness = 0.50f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter2);
					} else if (brighnessvalue == 4) {
						lp.screenBrightness = 0.75f;
						brightness = 0.75f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter3);
					} else if (brighnessvalue == 5) {
						brighnessvalue = 0;
						lp.screenBrightness = 1.0f;
						brightness = 1.0f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter4);

					}
					Log.e("brightness", "" + brightness);
					window.setAttributes(lp);
					// The cast truncates: 0.1 × 255 = 25.5 becomes 25, 0.25 gives 63, 0.75 gives
					// 191 and 1.0 gives 255.
					int SysBackLightValue = (int) (brightness * 255);
					Log.e("SysBackLightValue", "" + SysBackLightValue);

					android.provider.Settings.System
							.putInt(getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS,
									SysBackLightValue);

				}
			});
		
			
		}else{
			// The window attributes are fetched again so the brightness listener in this branch
			// changes the current window.
			window = getWindow();
			lp = window.getAttributes();
			try {
				curBrightnessValue = android.provider.Settings.System.getInt(
						getContentResolver(),
						android.provider.Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue", "" + curBrightnessValue);

			} catch (SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundException", e.toString());
				curBrightnessValue = 0;
				Toast.makeText(MainActivity.this,
						getResources().getString(R.string.Setting_Not_Found),Toast.LENGTH_SHORT).show();

			}

			if (curBrightnessValue != 0) {
				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter1);
				} else if (curBrightnessValue == 127) {
					brighnessvalue = 3;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter2);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter3);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness
							.setImageResource(R.drawable.brightness_selecter4);
				}

			}

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				Toast.makeText(MainActivity.this,
						"Device does not support Bluetooth",Toast.LENGTH_SHORT).show();
			} else {
				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

					imgbtnbluetooth
							.setImageResource(R.drawable.bluetooth_selecter);
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {

					imgbtnbluetooth
							.setImageResource(R.drawable.bluetooth);
				}

			}

			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				imgbtnwifi.setImageResource(R.drawable.wifi_selecter);

			} else {
				imgbtnwifi.setImageResource(R.drawable.wifi);
			}
			service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			gps_enabled = service
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.e("gps_enabled", "" + gps_enabled);
			if (gps_enabled) {
				imgbtngps
						.setImageResource(R.drawable.location_selecter);
			} else {
				imgbtngps.setImageResource(R.drawable.location);
			}
			try {
				flightmode_enable = android.provider.Settings.Global.getInt(
						getContentResolver(),
						android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				if (flightmode_enable) {
					imgbtnFlightmode
							.setImageResource(R.drawable.airplane_selecter);
				} else {
					imgbtnFlightmode
							.setImageResource(R.drawable.airplane);
				}
				Log.e("flightmode_enable", "" + flightmode_enable);
			} catch (Exception e) {
				Toast.makeText(MainActivity.this,
						getResources().getString(R.string.Setting_Not_Found),Toast.LENGTH_SHORT)
						.show();
			}

			imgbtnwifi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (wifiManager.isWifiEnabled()) {

						wifiManager.setWifiEnabled(false);
						imgbtnwifi.setImageResource(R.drawable.wifi);
					} else {
						wifiManager.setWifiEnabled(true);
						imgbtnwifi
								.setImageResource(R.drawable.wifi_selecter);
					}

				}
			});

			imgbtnbluetooth.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						Toast.makeText(
								MainActivity.this,
								getResources()
										.getString(
												R.string.Device_does_not_support_Bluetooth),Toast.LENGTH_SHORT)
								.show();
					} else {
						Log.e("mBluetoothAdapter.getState()",
								mBluetoothAdapter.getState() + "");
						// Same state handling as the narrow branch.
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth);

						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth_selecter);
						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth
									.setImageResource(R.drawable.bluetooth);
						}

					}

				}
			});

			imgbtngps.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gps_enabled = service
							.isProviderEnabled(LocationManager.GPS_PROVIDER);
					Log.e("setOnClickListener gps_enabled", "" + gps_enabled);
					if (!gps_enabled) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 1);
					} else {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 0);

					}

				}
			});

			imgbtnFlightmode.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					flightmode_enable = android.provider.Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
					if (flightmode_enable) {
						android.provider.Settings.Global.putInt(
								getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						// Post an intent to reload
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode
								.setImageResource(R.drawable.airplane);
					} else {
						android.provider.Settings.Global.putInt(
								getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON,
								flightmode_enable ? 0 : 1);

						// Post an intent to reload
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode
								.setImageResource(R.drawable.airplane_selecter);
					}

				}
			});

			imgbtnbrightness.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					brighnessvalue = brighnessvalue + 1;
					Log.e("brighnessvalue", brighnessvalue + "");
					float brightness = 0.1f;
					if (brighnessvalue == 1) {
						imgbtnbrightness
								.setImageResource(R.drawable.brightness);
						lp.screenBrightness = 0.1f;
						brightness = 0.1f;
					} else if (brighnessvalue == 2) {
						lp.screenBrightness = 0.25f;
						brightness = 0.25f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter1);
					} else if (brighnessvalue == 3) {
						lp.screenBrightness = 0.50f;
						brightness = 0.50f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter2);
					} else if (brighnessvalue == 4) {
						lp.screenBrightness = 0.75f;
						brightness = 0.75f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter3);
					} else if (brighnessvalue == 5) {
						brighnessvalue = 0;
						lp.screenBrightness = 1.0f;
						brightness = 1.0f;
						imgbtnbrightness
								.setImageResource(R.drawable.brightness_selecter4);

					}
					Log.e("brightness", "" + brightness);
					window.setAttributes(lp);
					int SysBackLightValue = (int) (brightness * 255);
					Log.e("SysBackLightValue", "" + SysBackLightValue);

					android.provider.Settings.System
							.putInt(getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS,
									SysBackLightValue);

				}
			});
		
		
		
		}

	}

	/**
	 * Cancels this app's notification with id APP_ID; cancelling an id that is not showing has no
	 * effect.
	 */
	public void removeServiceNotification() {
		notificationMgr.cancel(APP_ID);
	}

	/**
	 * Parses the bundled android_devices XML into Manufacture entries added to
	 * ConstantData.yearDatalist. It then looks up the running device by Build.MANUFACTURER and
	 * Build.MODEL, ignoring case, and copies its figures into ConstantData. Unlike the overload
	 * below, it applies no manufacturer aliases and persists nothing.
	 */
	public void modeltesting() {

		// A parse failure is only logged, and doc keeps whatever it held before the call.
		try {
			InputStream is = getResources().openRawResource(
					R.raw.android_devices);

			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.parse(is);

			doc.getDocumentElement().normalize();

			is.close();
		} catch (Throwable t) {
			Log.e("Exception :", t.toString());
		}
		// Expected shape: Manufacturer elements with a "comapny" attribute, Model children with a
		// "make" attribute, and data children whose first child node holds one figure as text.
		NodeList manufacturerNodes = doc.getElementsByTagName("Manufacturer");

		for (int i = 0; i < manufacturerNodes.getLength(); i++) {

			Element manufacturerElement = (Element) manufacturerNodes.item(i);
			String company = manufacturerElement.getAttribute("comapny");
			Manufacture yearData = new Manufacture();
			yearData.setYearname(company);
			ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();
			Log.e("Company :", company);
			Log.e("Company :",
					"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			NodeList modelNodes = manufacturerElement.getElementsByTagName("Model");
			for (int j = 0; j < modelNodes.getLength(); j++) {

				Element modelElement = (Element) modelNodes.item(j);
				String make = modelElement.getAttribute("make");
				MakedataModel model = new MakedataModel();
				model.setMakename(make);
				Log.e("model :",
						"======================================================");
				Log.e("model :", make);
				NodeList dataNodes = modelElement.getElementsByTagName("data");
				// The array is sized to the data count, so a model carries exactly as many figures
				// as it has data elements.
				String[] modelname = new String[dataNodes.getLength()];
				Log.e("modelname", "" + modelname.length);
				for (int k = 0; k < dataNodes.getLength(); k++) {

					Element dataElement = (Element) dataNodes.item(k);
					String dataText = dataElement.getFirstChild()
							.getNodeValue();
					Log.e("data :", dataText);
					modelname[k] = dataText;
				}
				model.setModelname(modelname);
				modellist.add(model);
			}
			yearData.setModel(modellist);
			// Entries are appended to the shared list, which the lookup below then scans.
			ConstantData.yearDatalist.add(yearData);
		}
		Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());
		String PhoneMANUFACTURER = android.os.Build.MANUFACTURER;
		Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);
		String PhoneModel = android.os.Build.MODEL;
		Log.e("PhoneModel", PhoneModel);
		for (int i = 0; i < ConstantData.yearDatalist.size(); i++) {

			String manufacturename = ConstantData.yearDatalist.get(i)
					.getYearname();
			Log.e("array manufacturename", manufacturename);
			// Manufacturer and model names are compared case-insensitively, so "samsung" matches
			// "Samsung".
			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
				for (int j = 0; j < ConstantData.yearDatalist.get(i).getModel()
						.size(); j++) {
					String modelname = ConstantData.yearDatalist.get(i)
							.getModel().get(j).getMakename();
					Log.e("array modelname", modelname);
					if (modelname.equalsIgnoreCase(PhoneModel)) {
						ConstantData.display_data = ConstantData.yearDatalist
								.get(i).getModel().get(j).getModelname();
						Log.e("display_data",
								"" + ConstantData.display_data.length);
						// Figures are read by position. Indexes 0, 1, 2, 3, 5 and 6 fill capacity,
						// standby, talk, internet, music and video, so a matching model needs at
						// least seven data values; index 4 is not read.
						ConstantData.batterymAH = ConstantData.display_data[0];
						Log.e("batterymAH", "" + ConstantData.batterymAH);
						ConstantData.standbytime = ConstantData.display_data[1];
						Log.e("standbytime", "" + ConstantData.standbytime);
						ConstantData.talktime = ConstantData.display_data[2];
						Log.e("talktime", "" + ConstantData.talktime);
						ConstantData.internet = ConstantData.display_data[3];
						Log.e("internet", "" + ConstantData.internet);
						ConstantData.music = ConstantData.display_data[5];
						Log.e("music", "" + ConstantData.music);
						ConstantData.video = ConstantData.display_data[6];
						Log.e("video", "" + ConstantData.video);
						// break leaves only the model loop. The manufacturer loop continues, so a
						// later entry with the same manufacturer name is still scanned.
						break;
					}
				}
			}
		}
	}

	/**
	 * Toggles the power mode. When it is on, the method stores "modeflag" false, shows the off
	 * image and calls ConstantData.off. When it is off, it stores true, shows the on image and
	 * applies the mode numbered by modeprefdata. Afterwards it rebuilds the toggle row and calls
	 * connectToBatteryService.
	 */
	public void onOfFunction() {
		if (flagmodeon) {
			imgbtnmodeon.setImageResource(R.drawable.off);
			flagmodeon = false;
			editor.putBoolean("modeflag", false);
			editor.commit();
			ConstantData.off(MainActivity.this);
		} else {
			editor.putBoolean("modeflag", true);
			editor.commit();

			imgbtnmodeon.setImageResource(R.drawable.on);
			flagmodeon = true;

			if (modeprefdata == 1) {
				ConstantData.super_Powersaving(MainActivity.this);
			}
			if (modeprefdata == 2) {
				ConstantData.sleep_mode(MainActivity.this);
			}
			if (modeprefdata == 3) {
				// Mode 3 settings are stored as Gson JSON under "adMode_data". The decoded
				// brightness and standby index are passed straight to customize_mode.
				stradMode_data = preferences.getString(
						"adMode_data", "");
				Gson gson = new Gson();

				adMode_data = new Advance_Mode_data();
				if (!stradMode_data.equalsIgnoreCase("")) {
					adMode_data = gson.fromJson(stradMode_data,
							Advance_Mode_data.class);

					brighness = adMode_data.getBrightness();
					standbyindex = adMode_data.getStandbytime();
					Log.e("standbyindex", "" + standbyindex);
					Log.e("brighness", "" + brighness);
					ConstantData.customize_mode(MainActivity.this, brighness, standbyindex);
				}
			}
			editor.putBoolean("modeflag", true);
			editor.commit();

			imgbtnmodeon.setImageResource(R.drawable.on);
			flagmodeon = true;

			if (modeprefdata == 1) {
				ConstantData.super_Powersaving(MainActivity.this);
			}
			if (modeprefdata == 2) {
				ConstantData.sleep_mode(MainActivity.this);
			}
			if (modeprefdata == 3) {
				stradMode_data = preferences.getString(
						"adMode_data", "");
				Gson gson = new Gson();

				adMode_data = new Advance_Mode_data();
				if (!stradMode_data.equalsIgnoreCase("")) {
					adMode_data = gson.fromJson(stradMode_data,
							Advance_Mode_data.class);

					brighness = adMode_data.getBrightness();
					standbyindex = adMode_data.getStandbytime();
					Log.e("standbyindex", "" + standbyindex);
					Log.e("brighness", "" + brighness);
					ConstantData.customize_mode(MainActivity.this, brighness, standbyindex);
				}
			}
		}

		// The row is rebuilt after the toggle so its icons are read again from system state.
		if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
				|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {

			ll_optionview.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View child = inflater.inflate(R.layout.wifi_options, null);
			ll_optionview.addView(child);
			layout_for_options();
		} else {
			ll_optionview.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View child = inflater.inflate(R.layout.wifi_options, null);
			ll_optionview.addView(child);
			layout_for_options();
		}
		ConstantData.connectToBatteryService(MainActivity.this);

	}

	/**
	 * Last advanced-mode settings decoded from the "adMode_data" JSON string, with the raw string
	 * kept beside them.
	 */
	private Advance_Mode_data adMode_data;
	private String stradMode_data;

	/**
	 * Sets "startflag" true, then strips drawable callbacks and child views from the root layout.
	 * If llBatterymain is missing, unbindDrawables throws; the exception is caught and logged.
	 */
	@Override
	protected void onDestroy() {
		editor.putBoolean("startflag", true);
		editor.commit();

		// Both calls only request a collection; the runtime decides whether one happens.
		System.gc();

		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			unbindDrawables(findViewById(R.id.llBatterymain));

		} catch (Exception e) {
			Log.e("llBatterymain scren Error in onDestroy", e.toString());
		}

	}

	/**
	 * Walks the tree depth-first. Each view's background drawable drops its callback to the view,
	 * and a group's children are processed before removeAllViews detaches them. Views without a
	 * background or children are left as they are.
	 */
	private void unbindDrawables(View viewg) {
		if (viewg.getBackground() != null) {
			viewg.getBackground().setCallback(null);

		}
		if (viewg instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) viewg).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) viewg).getChildAt(i));
			}
			((ViewGroup) viewg).removeAllViews();
			return;

		}
	}

	/**
	 * With an ad loaded, Back shows it and the exit dialog waits for onAdClosed. Without one, the
	 * dialog appears at once. The listener is set after show, which still works because onAdClosed
	 * fires later; each press replaces it. Once the ad closes, a new one is requested for the next
	 * press.
	 */
	@Override
	public void onBackPressed() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			editor.putBoolean("startflag", true);
			editor.commit();
			showExitDialog();
		}
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				editor.putBoolean("startflag", true);
				editor.commit();
				showExitDialog();
			}
		});

	}

	/**
	 * "Yes" ends the activity through finish. "No" and cancelling only dismiss the dialog, with
	 * "startflag" already set to true by the caller.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
		builder1.setTitle(getString(R.string.app_name));
		builder1.setMessage("Do You want to close Application");
		builder1.setCancelable(true);

		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						MainActivity.this.finish();

					}
				});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();

	}

	/**
	 * Writes preset figures for size class 1 to 4 into bDetails and ConstantData and stores them
	 * as JSON under "battery_details". If Build.MANUFACTURER and MODEL match an entry in the XML
	 * device list, the presets are replaced by that entry's figures. Values outside 1 to 4 skip
	 * the presets.
	 */
	public void modeltesting(int devicesize_flag2) {

		bDetails = new Battery_Details();
		if (devicesize_flag2 == 1) {
			// The capacity preset goes only into bDetails; ConstantData.batterymAH keeps its
			// earlier value until a device match sets it.
			bDetails.setBatterymAH("1500");
			Log.e("batterymAH", "" + ConstantData.batterymAH);
			ConstantData.standbytime = "700";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", "" + ConstantData.standbytime);
			ConstantData.talktime = "8";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", "" + ConstantData.talktime);
			ConstantData.internet = "10";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", "" + ConstantData.internet);
			ConstantData.music = "27";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", "" + ConstantData.music);
			ConstantData.video = "16";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", "" + ConstantData.video);
			Gson gson = new Gson();
			// Committed at once, so the preset stays stored even if no device entry matches below.
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		if (devicesize_flag2 == 2) {
			bDetails.setBatterymAH("1750");
			Log.e("batterymAH", "" + ConstantData.batterymAH);
			ConstantData.standbytime = "607";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", "" + ConstantData.standbytime);
			ConstantData.talktime = "8";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", "" + ConstantData.talktime);
			ConstantData.internet = "10";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", "" + ConstantData.internet);
			ConstantData.music = "35";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", "" + ConstantData.music);
			ConstantData.video = "25";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", "" + ConstantData.video);
			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		if (devicesize_flag2 == 3) {
			bDetails.setBatterymAH("4000");
			Log.e("batterymAH", "" + ConstantData.batterymAH);
			ConstantData.standbytime = "216";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", "" + ConstantData.standbytime);
			ConstantData.talktime = "28";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", "" + ConstantData.talktime);
			ConstantData.internet = "20";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", "" + ConstantData.internet);
			ConstantData.music = "45";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", "" + ConstantData.music);
			ConstantData.video = "35";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", "" + ConstantData.video);
			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		if (devicesize_flag2 == 4) {
			bDetails.setBatterymAH("6000");
			Log.e("batterymAH", "" + ConstantData.batterymAH);
			ConstantData.standbytime = "1230";
			bDetails.setStandbytime(ConstantData.standbytime);
			Log.e("standbytime", "" + ConstantData.standbytime);
			ConstantData.talktime = "28";
			bDetails.setTalktime(ConstantData.talktime);
			Log.e("talktime", "" + ConstantData.talktime);
			ConstantData.internet = "80";
			bDetails.setInternet(ConstantData.internet);
			Log.e("internet", "" + ConstantData.internet);
			ConstantData.music = "110";
			bDetails.setMusic(ConstantData.music);
			Log.e("music", "" + ConstantData.music);
			ConstantData.video = "90";
			bDetails.setVideo(ConstantData.video);
			Log.e("video", "" + ConstantData.video);
			Gson gson = new Gson();
			String json = gson.toJson(bDetails);
			editor.putString("battery_details", json);
			editor.commit();
		}
		try {
			InputStream is = getResources().openRawResource(
					R.raw.android_devices);

			DocumentBuilderFactory builderFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			doc = builder.parse(is);

			doc.getDocumentElement().normalize();

			is.close();
		} catch (Throwable t) {
			Log.e("Exception :", t.toString());
		}
		NodeList manufacturerNodes = doc.getElementsByTagName("Manufacturer");

		for (int i = 0; i < manufacturerNodes.getLength(); i++) {

			Element manufacturerElement = (Element) manufacturerNodes.item(i);
			String company = manufacturerElement.getAttribute("comapny");
			Manufacture yearData = new Manufacture();
			yearData.setYearname(company);
			ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();
			Log.e("Company :", company);
			Log.e("Company :",
					"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			NodeList modelNodes = manufacturerElement.getElementsByTagName("Model");
			for (int j = 0; j < modelNodes.getLength(); j++) {

				Element modelElement = (Element) modelNodes.item(j);
				String make = modelElement.getAttribute("make");
				MakedataModel model = new MakedataModel();
				model.setMakename(make);
				Log.e("model :",
						"======================================================");
				Log.e("model :", make);
				NodeList dataNodes = modelElement.getElementsByTagName("data");
				String[] modelname = new String[dataNodes.getLength()];
				Log.e("model data length", "" + modelname.length);
				for (int k = 0; k < dataNodes.getLength(); k++) {

					Element dataElement = (Element) dataNodes.item(k);
					String dataText = dataElement.getFirstChild()
							.getNodeValue();
					Log.e("data :", dataText);
					modelname[k] = dataText;
				}
				model.setModelname(modelname);
				modellist.add(model);
			}
			yearData.setModel(modellist);
			ConstantData.yearDatalist.add(yearData);
		}
		Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());
		String PhoneMANUFACTURER = android.os.Build.MANUFACTURER;
		Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);
		// Map manufacturer aliases onto the names used in the device list
		if (PhoneMANUFACTURER.equalsIgnoreCase("LG")
				|| PhoneMANUFACTURER.equalsIgnoreCase("LGE")) {
			PhoneMANUFACTURER = "LG";
		}
		if (PhoneMANUFACTURER.equalsIgnoreCase("Sony")
				|| PhoneMANUFACTURER.equalsIgnoreCase("Sony Ericsson")) {
			PhoneMANUFACTURER = "Sony";
		}
		String PhoneModel = android.os.Build.MODEL;
		Log.e("PhoneModel", PhoneModel);
		for (int i = 0; i < ConstantData.yearDatalist.size(); i++) {

			String manufacturename = ConstantData.yearDatalist.get(i)
					.getYearname();
			Log.e("array manufacturename", manufacturename);
			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
				// Records the manufacturer name as spelled in the XML, not as Build reports it.
				bDetails.setManufacture(manufacturename);
				for (int j = 0; j < ConstantData.yearDatalist.get(i).getModel()
						.size(); j++) {
					String modelname = ConstantData.yearDatalist.get(i)
							.getModel().get(j).getMakename();
					Log.e("array modelname", modelname);
					// This runs for every model scanned, so without an exact match bDetails ends
					// up holding the last model listed for that manufacturer. The stored JSON is
					// not rewritten in that case.
					bDetails.setModel(modelname);
					if (modelname.equalsIgnoreCase(PhoneModel)) {
						ConstantData.display_data = ConstantData.yearDatalist
								.get(i).getModel().get(j).getModelname();
						Log.e("display_data size",
								"" + ConstantData.display_data.length);
						ConstantData.batterymAH = ConstantData.display_data[0];
						bDetails.setBatterymAH(ConstantData.display_data[0]);
						Log.e("batterymAH", "" + ConstantData.batterymAH);
						ConstantData.standbytime = ConstantData.display_data[1];
						bDetails.setStandbytime(ConstantData.display_data[1]);
						Log.e("standbytime", "" + ConstantData.standbytime);
						ConstantData.talktime = ConstantData.display_data[2];
						bDetails.setTalktime(ConstantData.display_data[2]);
						Log.e("talktime", "" + ConstantData.talktime);
						ConstantData.internet = ConstantData.display_data[3];
						bDetails.setInternet(ConstantData.display_data[3]);
						Log.e("internet", "" + ConstantData.internet);
						ConstantData.music = ConstantData.display_data[5];
						bDetails.setMusic(ConstantData.display_data[5]);
						Log.e("music", "" + ConstantData.music);
						ConstantData.video = ConstantData.display_data[6];
						bDetails.setVideo(ConstantData.display_data[6]);
						Log.e("video", "" + ConstantData.video);
						// Only a match rewrites "battery_details", now with the figures from the
						// XML.
						Gson gson = new Gson();
						String json = gson.toJson(bDetails);
						editor.putString("battery_details", json);
						editor.commit();
						break;
					}
				}
			}
		}
	}

	/**
	 * Created in onCreate on the main thread, so the no-argument Handler constructor binds it to
	 * the main looper. handleMessage only defers to Handler.
	 */
	private class SplashHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * Runs the size-preset step and the XML parse of modeltesting(int) off the main thread.
	 * onPostExecute, on the main thread, builds ConstantData.yearDatalist and matches the device.
	 * AsyncTask makes the writes to doc and bDetails in doInBackground visible to onPostExecute.
	 * This task applies no manufacturer aliases and does not rewrite "battery_details" on a match.
	 */
	private class Year_Wise_Model extends AsyncTask<String, Void, String> {

		/**
		 * Size class captured at construction. onCreate later overwrites the outer devicesize_flag
		 * from preferences, and this copy is unaffected.
		 */
		private int devicesize_flag;

		public Year_Wise_Model(int devicesize_flag2) {
			this.devicesize_flag = devicesize_flag2;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			// bDetails is the activity field, also assigned by modeltesting(int).
			bDetails = new Battery_Details();
			if (devicesize_flag == 1) {
				bDetails.setBatterymAH("1500");
				Log.e("batterymAH", "" + ConstantData.batterymAH);
				ConstantData.standbytime = "700";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", "" + ConstantData.standbytime);
				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", "" + ConstantData.talktime);
				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", "" + ConstantData.internet);
				ConstantData.music = "27";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", "" + ConstantData.music);
				ConstantData.video = "16";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", "" + ConstantData.video);
				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}
			if (devicesize_flag == 2) {
				bDetails.setBatterymAH("1750");
				Log.e("batterymAH", "" + ConstantData.batterymAH);
				ConstantData.standbytime = "607";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", "" + ConstantData.standbytime);
				ConstantData.talktime = "8";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", "" + ConstantData.talktime);
				ConstantData.internet = "10";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", "" + ConstantData.internet);
				ConstantData.music = "35";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", "" + ConstantData.music);
				ConstantData.video = "25";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", "" + ConstantData.video);
				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}

			if (devicesize_flag == 3) {
				bDetails.setBatterymAH("4000");
				Log.e("batterymAH", "" + ConstantData.batterymAH);
				ConstantData.standbytime = "216";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", "" + ConstantData.standbytime);
				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", "" + ConstantData.talktime);
				ConstantData.internet = "20";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", "" + ConstantData.internet);
				ConstantData.music = "45";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", "" + ConstantData.music);
				ConstantData.video = "35";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", "" + ConstantData.video);
				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}

			if (devicesize_flag == 4) {
				bDetails.setBatterymAH("6000");
				Log.e("batterymAH", "" + ConstantData.batterymAH);
				ConstantData.standbytime = "1230";
				bDetails.setStandbytime(ConstantData.standbytime);
				Log.e("standbytime", "" + ConstantData.standbytime);
				ConstantData.talktime = "28";
				bDetails.setTalktime(ConstantData.talktime);
				Log.e("talktime", "" + ConstantData.talktime);
				ConstantData.internet = "80";
				bDetails.setInternet(ConstantData.internet);
				Log.e("internet", "" + ConstantData.internet);
				ConstantData.music = "110";
				bDetails.setMusic(ConstantData.music);
				Log.e("music", "" + ConstantData.music);
				ConstantData.video = "90";
				bDetails.setVideo(ConstantData.video);
				Log.e("video", "" + ConstantData.video);
				Gson gson = new Gson();
				String json = gson.toJson(bDetails);
				editor.putString("battery_details", json);
				editor.commit();
			}
			// Parse errors are only logged; the resource stream is closed only when the parse
			// succeeds.
			try {

				InputStream is = getResources().openRawResource(
						R.raw.android_devices);

				DocumentBuilderFactory builderFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				doc = builder.parse(is);

				doc.getDocumentElement().normalize();

				is.close();

			} catch (Throwable t) {
				Log.e("Exception :", t.toString());
			}

			return responString;
		}

		@Override
		protected void onPostExecute(String result) {

			// Same XML walk as modeltesting, run here on the main thread after the background
			// parse.
			NodeList manufacturerNodes = doc.getElementsByTagName("Manufacturer");

			for (int i = 0; i < manufacturerNodes.getLength(); i++) {

				Element manufacturerElement = (Element) manufacturerNodes.item(i);
				String company = manufacturerElement.getAttribute("comapny");
				Manufacture yearData = new Manufacture();
				yearData.setYearname(company);
				ArrayList<MakedataModel> modellist = new ArrayList<MakedataModel>();
				Log.e("Company :", company);
				Log.e("Company :",
						"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
				NodeList modelNodes = manufacturerElement.getElementsByTagName("Model");
				for (int j = 0; j < modelNodes.getLength(); j++) {

					Element modelElement = (Element) modelNodes.item(j);
					String make = modelElement.getAttribute("make");
					MakedataModel model = new MakedataModel();
					model.setMakename(make);
					Log.e("model :",
							"======================================================");
					Log.e("model :", make);
					NodeList dataNodes = modelElement.getElementsByTagName("data");
					String[] modelname = new String[dataNodes.getLength()];
					Log.e("modelname", "" + modelname.length);
					for (int k = 0; k < dataNodes.getLength(); k++) {

						Element dataElement = (Element) dataNodes.item(k);
						String dataText = dataElement.getFirstChild()
								.getNodeValue();
						Log.e("data :", dataText);
						modelname[k] = dataText;
					}
					model.setModelname(modelname);
					modellist.add(model);
				}
				yearData.setModel(modellist);
				ConstantData.yearDatalist.add(yearData);
			}
			Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());
			String PhoneMANUFACTURER = android.os.Build.MANUFACTURER;
			Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);
			String PhoneModel = android.os.Build.MODEL;
			Log.e("PhoneModel", PhoneModel);
			for (int i = 0; i < ConstantData.yearDatalist.size(); i++) {

				String manufacturename = ConstantData.yearDatalist.get(i)
						.getYearname();
				Log.e("array manufacturename", manufacturename);
				if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
					for (int j = 0; j < ConstantData.yearDatalist.get(i)
							.getModel().size(); j++) {
						String modelname = ConstantData.yearDatalist.get(i)
								.getModel().get(j).getMakename();
						Log.e("array modelname", modelname);
						// There is no break here, so if several entries match, the last one's
						// figures are left in ConstantData.
						if (modelname.equalsIgnoreCase(PhoneModel)) {
							ConstantData.display_data = ConstantData.yearDatalist
									.get(i).getModel().get(j).getModelname();
							Log.e("display_data",
									"" + ConstantData.display_data.length);
							ConstantData.batterymAH = ConstantData.display_data[0];
							Log.e("batterymAH", "" + ConstantData.batterymAH);
							ConstantData.standbytime = ConstantData.display_data[1];
							Log.e("standbytime", "" + ConstantData.standbytime);
							ConstantData.talktime = ConstantData.display_data[2];
							Log.e("talktime", "" + ConstantData.talktime);
							ConstantData.internet = ConstantData.display_data[3];
							Log.e("internet", "" + ConstantData.internet);
							ConstantData.music = ConstantData.display_data[5];
							Log.e("music", "" + ConstantData.music);
							ConstantData.video = ConstantData.display_data[6];
							Log.e("video", "" + ConstantData.video);
						}
					}
				}
			}
			// Stores "splashflag" false once the device lookup has finished.
			editor.putBoolean("splashflag", false);
			editor.commit();
			taskYear_Wise_Model.cancel(true);

		}
	}

	/**
	 * Starts an asynchronous load with a default request. isLoaded in onBackPressed becomes true
	 * only after the load completes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

}
