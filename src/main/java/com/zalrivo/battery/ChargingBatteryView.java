/*
 * Full-screen activity shown while the device charges: it animates a battery image, ticks a clock
 * and date every second, shows the battery percentage, and hosts a panel of quick toggles for
 * Wi-Fi, Bluetooth, location, airplane mode and screen brightness. onCreate sets up the views, the
 * clock loop and a one-shot level read. onResume registers five receivers, and onPause unregisters
 * the same five. The battery receiver copies each battery broadcast into ConstantData.btInfo_Data;
 * it and the four settings receivers share one rule: while that stored status is charging or full
 * they re-inflate the toggle panel and call layout_for_options to re-read every setting and
 * re-bind the buttons, otherwise they finish the activity. A horizontal fling also closes the
 * screen with a slide animation.
 */
package com.zalrivo.battery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrivo.battery.data.ConstantData;
import com.droid8studio.battery.charger.R;
import com.facebook.ads.NativeAd;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChargingBatteryView extends Activity {

	private TextView mClock;
	private TextView mDate;
	private TextView mBatteryStatus;
	/**
	 * Gates the clock loop: true from startClock until onDestroy, and mRunnable stops reposting
	 * itself at the first tick that sees false.
	 */
	private boolean mActive;

	/**
	 * Twelve-hour pattern with no AM/PM marker, formatted in the default time zone; getTime
	 * applies it on every clock tick.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");

	TextView adname, timestamp, name, action;
	ImageView profilePic, feedImage1;
	private RelativeLayout adViewContainer;
	private NativeAd nativeAd;

	/**
	 * Points at the live activity from onCreate until onDestroy clears it; null when no instance
	 * is alive.
	 */
	public static ChargingBatteryView instance = null;
	AnimationDrawable batteryAnimationDrawable;
	ImageView batteryChargingView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	LinearLayout ll_optionview;
	private ImageButton imgbtnwifi, imgbtnbluetooth, imgbtngps, imgbtnFlightmode, imgbtnbrightness;
	private BluetoothAdapter mBluetoothAdapter;

	private BatteryWIFIReceiver wifireceiver;
	private BatteryBluetoothReceiver bluetoothreceiver;
	private BatteryFlightModeReceiver flightmodereceiver;
	private BatteryGPSModeReceiver gpsmodereceiver;
	private LocationManager service;


	/**
	 * Step index of the brightness cycle, set to 0 to 4 from the system setting; the brightness
	 * click advances it and maps 1 to 4 onto 0.1, 0.25, 0.5 and 0.75, and 5 onto 1.0 before
	 * wrapping back to 0.
	 */
	private int brighnessvalue = 0;
	private Window window;
	/**
	 * Window attributes shared with the brightness listener, which edits screenBrightness and
	 * writes them back through window.setAttributes.
	 */
	private WindowManager.LayoutParams lp;
	private int curBrightnessValue;
	private int devicesize_flag;
	/**
	 * Reloaded from preferences in onCreate, so the initial 1 is overwritten before any use.
	 */
	private int ad_counter = 1;
	/**
	 * Last computed percentage, or -1 until the one-shot level receiver gets usable extras.
	 */
	int bateryLevel = -1;
	private boolean present;
	/**
	 * Raw extras from the latest battery broadcast, kept here and also pushed into
	 * ConstantData.btInfo_Data.
	 */
	private int scale, status, level, plugged, voltage, temperature;
	private String technology;
	private GestureDetectorCompat gestureDetectorCompat;
	private WifiManager wifiManager;
	private Intent intentBatteryUsage;
	/**
	 * Re-read from the system before each use, so their values only reflect the most recent read.
	 */
	private boolean gps_enabled, flightmode_enable;
	/**
	 * Recreated on every onResume so that onPause unregisters the instance that was registered
	 * last.
	 */
	private BroadcastReceiver batteryInfoReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charging_battery_view);
		
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Counts how many times this screen has been created: the stored value is read (0 if
		// absent), incremented, committed synchronously and read back. For example, a stored 4
		// becomes 5 in both the field and preferences.
		ad_counter =  preferences.getInt("ad_counter", 0);
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		
		ad_counter = ad_counter + 1;
		
		editor.putInt("ad_counter", ad_counter);
		editor.commit();
		ad_counter = preferences.getInt("ad_counter", 0);
		
		service = (LocationManager) getSystemService(LOCATION_SERVICE);


		// Swipes are detected only because onTouchEvent forwards every touch to this detector.
		gestureDetectorCompat = new GestureDetectorCompat(this, new MyGestureListener());

		instance = this;

		batteryChargingView = findViewById(R.id.battery_charging_imageview);
		ll_optionview = findViewById(R.id.ll_optionview);
		
		// The image's background must be an AnimationDrawable or this cast throws; looping is
		// forced on before start so the charging animation repeats.
		batteryAnimationDrawable = (AnimationDrawable) batteryChargingView.getBackground();
		batteryAnimationDrawable.setOneShot(false);
		batteryAnimationDrawable.start();

		mClock = findViewById(R.id.currentTime);
		mDate = findViewById(R.id.currentDate);
		mBatteryStatus = findViewById(R.id.batteryDetails);

		// One typeface loaded from assets is shared by the clock, date and percentage views.
		Typeface tmeTypeface = Typeface.createFromAsset(getAssets(),"roboto.ttf");

		mClock.setTypeface(tmeTypeface);
		mDate.setTypeface(tmeTypeface);
		mBatteryStatus.setTypeface(tmeTypeface);
		
		// The views above must already be found here: startClock posts the first tick immediately,
		// and batteryLevel registers a receiver that writes mBatteryStatus.
		startClock();
		batteryLevel();

	}



	@Override
	protected void onResume() {
		super.onResume();
		
		// Fetched again here because the battery receiver below touches ll_optionview as soon as
		// its first broadcast arrives.
		ll_optionview = findViewById(R.id.ll_optionview);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		service = (LocationManager) getSystemService(LOCATION_SERVICE);

		intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		getPackageManager().resolveActivity(intentBatteryUsage, 0);
		
		batteryInfoReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				
				// The supplicant state is read only for logging and has no effect on the panel.
				final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				SupplicantState supState = wifiInfo.getSupplicantState();
				Log.e("supplicant state: ", ""+supState);
				
				
				// Each missing int extra falls back to 0; with a status of 0 the check below
				// matches neither charging nor full, so the activity finishes.
				plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				Log.e("plugged",""+plugged);
				
				present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
				Log.e("present",""+present);
				
				technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
				Log.e("technology",""+technology);
				
				temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
				Log.e("temperature",""+temperature);
				
				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				Log.e("voltage",""+voltage);

				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				Log.e("level",""+level);

				status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
				Log.e("status",""+status);

				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				Log.e("scale",""+scale);

				// Publishing into ConstantData.btInfo_Data lets the four settings receivers apply
				// the same charging-or-full test without a battery intent of their own.
				ConstantData.btInfo_Data.setLevel(level);
				ConstantData.btInfo_Data.setPlugged(plugged);
				ConstantData.btInfo_Data.setScale(scale);
				ConstantData.btInfo_Data.setStatus(status);
				ConstantData.btInfo_Data.setTechnology(technology);
				ConstantData.btInfo_Data.setTemperature(temperature);
				ConstantData.btInfo_Data.setVoltage(voltage);

				// The options stay only while charging or full; otherwise the screen closes
				if(ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
						||ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL){
					// Clearing before adding keeps a single copy of wifi_options, so findViewById
					// in layout_for_options binds the freshly inflated buttons rather than stale
					// ones with the same ids.
					ll_optionview.removeAllViews();
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v = vi.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(v);
					layout_for_options();
				}
				else{
					finish();
				}
				
			}};
					
			ConstantData.connectToBatteryService(getBaseContext());

			// ACTION_BATTERY_CHANGED is sticky, so this registration delivers the current battery
			// state at once, and the panel is built or the screen closed right after resume.
			registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

			// Each of these receivers rebuilds the whole panel on a state change, which refreshes
			// every toggle icon, not just the one whose setting changed.
			wifireceiver = new BatteryWIFIReceiver();
			registerReceiver(wifireceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
			
			bluetoothreceiver = new BatteryBluetoothReceiver();
			registerReceiver(bluetoothreceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
			
			flightmodereceiver = new BatteryFlightModeReceiver();
			registerReceiver(flightmodereceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));			
			
			gpsmodereceiver = new BatteryGPSModeReceiver();
			registerReceiver(gpsmodereceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
		
				
	}

	@Override
	protected void onPause() {
		// Unregisters exactly the five receivers registered in onResume; the pairing must stay
		// symmetric, because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		unregisterReceiver(batteryInfoReceiver);
		unregisterReceiver(wifireceiver);
		unregisterReceiver(bluetoothreceiver);
		unregisterReceiver(flightmodereceiver);
		unregisterReceiver(gpsmodereceiver);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the clock loop at its next tick and drops the static reference to this activity.
		mActive = false;
		instance = null;
		super.onDestroy();
	}
			

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("resultCode", ""+resultCode);
		Log.e("RESULT_OK", ""+RESULT_OK);
		// Runs when the location settings screen returns; the request and result codes are
		// ignored, and the provider state is re-read so the icon matches whatever the user chose.
		// Both width branches apply the same icons.
		gps_enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER);
		Log.e("on activity result", ""+gps_enabled);
		if(ConstantData.screenwidth<=420){
			if(gps_enabled){
				imgbtngps.setImageResource(R.drawable.location_selecter);
			}
			else{
				imgbtngps.setImageResource(R.drawable.location);
			}
		}
		else{
			if(gps_enabled){
				imgbtngps.setImageResource(R.drawable.location_selecter);
			}
			else{
				imgbtngps.setImageResource(R.drawable.location);
			}
		}
	}

	
	/**
	 * Binds the toggle buttons in the freshly inflated options view: it reads the current
	 * brightness, Bluetooth, Wi-Fi, location and airplane states into their icons, then attaches a
	 * click listener to each button. It runs on every panel rebuild, so listeners and window
	 * attributes are created anew each time. The narrow branch (width up to 420) and the wide
	 * branch perform the same steps, so a change to one must be copied to the other to keep both
	 * screen classes alike.
	 */
	private void layout_for_options() {

		imgbtnwifi = findViewById(R.id.imgbtnwifi);
		imgbtnbluetooth = findViewById(R.id.imgbtnbluetooth);
		imgbtngps = findViewById(R.id.imgbtngps);
		imgbtnFlightmode = findViewById(R.id.imgbtnFlightmode);
		imgbtnbrightness = findViewById(R.id.imgbtnbrightness);

		int deviceWidth  = ConstantData.screenwidth;
		if(deviceWidth<=420)
		{
			window = getWindow();
			lp = window.getAttributes();

			try {
				// SCREEN_BRIGHTNESS is on a 0 to 255 scale; if the setting is missing the value
				// becomes 0, the step mapping below is skipped, and brighnessvalue keeps its
				// previous value.
				curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue", ""+curBrightnessValue);
			}
			catch (SettingNotFoundException e1) {
				e1.printStackTrace();
				Log.e("SettingNotFoundException", e1.toString());
				curBrightnessValue = 0;

				Toast.makeText(this,
						getResources().getString(R.string.Setting_Not_Found),
						Toast.LENGTH_SHORT).show();
			}

			// The bands pick the step the next click continues from, and their tops of 25, 63,
			// 127, 191 and 255 are exactly what the click writes back for 0.1, 0.25, 0.5, 0.75 and
			// 1.0. For example, a reading of 100 falls in the third band and sets step 3, so the
			// next click goes to 0.75. A reading of 0 or above 255 changes nothing.
			if (curBrightnessValue != 0) {

				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness.setImageResource(R.drawable.brightness);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter1);
				} else if (curBrightnessValue <= 127) {
					brighnessvalue = 3;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter2);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter3);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter4);
				}
			}

			// A null adapter means no Bluetooth support; transitional adapter states leave the
			// icon as inflated.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				// Device does not support Bluetooth
				Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
			}
			else{
				if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
					imgbtnbluetooth.setImageResource(R.drawable.bluetooth_selecter);
				}
				else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
					imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
				}
			}

			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				imgbtnwifi.setImageResource(R.drawable.wifi_selecter);
			} 
			else {
				imgbtnwifi.setImageResource(R.drawable.wifi);
			}

			service = (LocationManager) getSystemService(LOCATION_SERVICE);
			gps_enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER);
			Log.e("gps_enabled", ""+gps_enabled);
			if(gps_enabled){
				imgbtngps.setImageResource(R.drawable.location_selecter);
			}
			else{
				imgbtngps.setImageResource(R.drawable.location);
			}

			try {
				// The global airplane flag is read with a default of 0, so an absent setting
				// counts as off; any exception shows the not-found toast and leaves the icon as
				// inflated.
				flightmode_enable = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				if(flightmode_enable){
					imgbtnFlightmode.setImageResource(R.drawable.airplane_selecter);
				}
				else{
					imgbtnFlightmode.setImageResource(R.drawable.airplane);
				}
				Log.e("flightmode_enable", ""+flightmode_enable);
			} catch (Exception e) {
				Toast.makeText(this,
						getResources().getString(R.string.Setting_Not_Found),
						Toast.LENGTH_SHORT).show();
			}

			imgbtnwifi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The icon is swapped right after the change is requested; any resulting Wi-Fi
					// state broadcast then makes wifireceiver rebuild the panel from
					// isWifiEnabled.
					if (wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(false);
						imgbtnwifi.setImageResource(R.drawable.wifi);
					} else {
						wifiManager.setWifiEnabled(true);
						imgbtnwifi.setImageResource(R.drawable.wifi_selecter);
					}

				}
			});

			imgbtnbluetooth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The adapter is fetched anew on each click. ON turns it off and OFF turns it
					// on. TURNING_OFF calls enable while showing the off icon, and TURNING_ON does
					// nothing.
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						// Device does not support Bluetooth
						Toast.makeText(ChargingBatteryView.this, getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
					}
					else{
						if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
							mBluetoothAdapter.disable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
						}
						else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth_selecter);
						}
						else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
						}
					}    			
				}
			});

			imgbtngps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Both branches open the same location settings screen and differ only in
					// request code, 1 when off and 0 when on; onActivityResult ignores the code
					// and refreshes the icon.
					gps_enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER);
					Log.e("setOnClickListener gps_enabled", ""+gps_enabled);
					if(!gps_enabled){
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(gpsOptionsIntent, 1);

					}
					else{
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(gpsOptionsIntent, 0);
					}
				}
			});

			imgbtnFlightmode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the live flag, writes its opposite and broadcasts
					// ACTION_AIRPLANE_MODE_CHANGED with the new value under "state". The branches
					// differ only in the icon they show; for example, flag 1 writes 0, sends state
					// false and shows the plain airplane icon.
					flightmode_enable = Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

					if(flightmode_enable){
						Settings.Global.putInt(getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode.setImageResource(R.drawable.airplane);
					}
					else{
						Settings.Global.putInt(getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode.setImageResource(R.drawable.airplane_selecter);
					}
				}

			});


			imgbtnbrightness.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Advances one step per click: 1 gives 0.1, 2 gives 0.25, 3 gives 0.5, 4 gives
					// 0.75, and 5 gives 1.0 while resetting the step to 0, so the next click
					// restarts at 0.1.
					brighnessvalue += 1;

					Log.e("brighnessvalue", ""+brighnessvalue);
					float brightness = 0.1f;
					if (brighnessvalue == 1) {
						brightness = 0.1f;

						imgbtnbrightness.setImageResource(R.drawable.brightness);
						lp.screenBrightness = 0.1f;

					} else if (brighnessvalue == 2) {
						brightness = 0.25f;
						lp.screenBrightness = 0.25f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter1);

					} else if (brighnessvalue == 3) {
						brightness = 0.5f;
						lp.screenBrightness =0.5f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter2);
					} else if (brighnessvalue == 4) {
						brightness = 0.75f;
						lp.screenBrightness = 0.75f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter3);
					} else if (brighnessvalue == 5) {
						brighnessvalue = 0;
						brightness = 1.0f;
						lp.screenBrightness = 1.0f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter4);
					}

					Log.e("brightness", ""+brightness);
					// The window attribute changes this screen immediately. The system setting is
					// also written in 0 to 255 units; for example, 0.25 gives (int)63.75 = 63, so
					// the band check reads the same step back on the next rebuild.
					window.setAttributes(lp);
					int SysBackLightValue = (int)(brightness*255);
					Log.e("SysBackLightValue", ""+SysBackLightValue);
					Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							SysBackLightValue);
				}
			});
		}

		else
		{
			// Wide-screen branch; it repeats the narrow branch step by step and adds only a log of
			// the adapter state in the Bluetooth click.
			window = getWindow();
			lp = window.getAttributes();

			try {
				curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue", ""+curBrightnessValue);
			}
			catch (SettingNotFoundException e1) {
				e1.printStackTrace();
				Log.e("SettingNotFoundException", e1.toString());
				curBrightnessValue = 0;

				Toast.makeText(this,
						getResources().getString(R.string.Setting_Not_Found),
						Toast.LENGTH_SHORT).show();
			}

			// Same banding as the narrow branch; for example, 200 lands in the last band and sets
			// step 0, so the first click drops brightness to 0.1.
			if (curBrightnessValue != 0) {

				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness.setImageResource(R.drawable.brightness);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter1);
				} else if (curBrightnessValue <= 127) {
					brighnessvalue = 3;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter2);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter3);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness.setImageResource(R.drawable.brightness_selecter4);
				}
			}

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				// Device does not support Bluetooth
				Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
			}
			else{
				if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
					imgbtnbluetooth.setImageResource(R.drawable.bluetooth_selecter);
				}
				else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
					imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
				}
			}

			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				imgbtnwifi.setImageResource(R.drawable.wifi_selecter);
			} 
			else {
				imgbtnwifi.setImageResource(R.drawable.wifi);
			}

			service = (LocationManager) getSystemService(LOCATION_SERVICE);
			gps_enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER);
			Log.e("gps_enabled", ""+gps_enabled);
			if(gps_enabled){
				imgbtngps.setImageResource(R.drawable.location_selecter);
			}
			else{
				imgbtngps.setImageResource(R.drawable.location);
			}

			try {
				flightmode_enable = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				if(flightmode_enable){
					imgbtnFlightmode.setImageResource(R.drawable.airplane_selecter);
				}
				else{
					imgbtnFlightmode.setImageResource(R.drawable.airplane);
				}
				Log.e("flightmode_enable", ""+flightmode_enable);
			} catch (Exception e) {
				Toast.makeText(this,
						getResources().getString(R.string.Setting_Not_Found),
						Toast.LENGTH_SHORT).show();
			}

			imgbtnwifi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(false);
						imgbtnwifi.setImageResource(R.drawable.wifi);
					} else {
						wifiManager.setWifiEnabled(true);
						imgbtnwifi.setImageResource(R.drawable.wifi_selecter);
					}

				}
			});

			imgbtnbluetooth.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						// Device does not support Bluetooth
						Toast.makeText(ChargingBatteryView.this, getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
					}
					else{
						Log.e("mBluetoothAdapter.getState()", ""+mBluetoothAdapter.getState());
						if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON){
							mBluetoothAdapter.disable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
						}
						else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF){
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth_selecter);
						}
						else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF){
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setImageResource(R.drawable.bluetooth);
						}
					}    			
				}
			});

			imgbtngps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					gps_enabled = service.isProviderEnabled( LocationManager.GPS_PROVIDER);
					Log.e("setOnClickListener gps_enabled", ""+gps_enabled);
					if(!gps_enabled){
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(gpsOptionsIntent, 1);

					}
					else{
						Intent gpsOptionsIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(gpsOptionsIntent, 0);
					}
				}
			});

			imgbtnFlightmode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both branches write the same inverted expression, so the stored flag flips
					// whichever way it started.
					flightmode_enable = Settings.Global.getInt(
							getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

					if(flightmode_enable){
						Settings.Global.putInt(getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode.setImageResource(R.drawable.airplane);
					}
					else{
						Settings.Global.putInt(getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
						Intent intent = new Intent(
								Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
						imgbtnFlightmode.setImageResource(R.drawable.airplane_selecter);
					}
				}

			});


			imgbtnbrightness.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// For example, from step 4 a click yields 5, applies 1.0 and stores step 0;
					// the system value written is (int)(1.0 * 255) = 255.
					brighnessvalue += 1;

					Log.e("brighnessvalue", ""+brighnessvalue);
					float brightness = 0.1f;
					if (brighnessvalue == 1) {
						brightness = 0.1f;

						imgbtnbrightness.setImageResource(R.drawable.brightness);
						lp.screenBrightness = 0.1f;

					} else if (brighnessvalue == 2) {
						brightness = 0.25f;
						lp.screenBrightness = 0.25f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter1);

					} else if (brighnessvalue == 3) {
						brightness = 0.5f;
						lp.screenBrightness =0.5f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter2);
					} else if (brighnessvalue == 4) {
						brightness = 0.75f;
						lp.screenBrightness = 0.75f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter3);
					} else if (brighnessvalue == 5) {
						brighnessvalue = 0;
						brightness = 1.0f;
						lp.screenBrightness = 1.0f;
						imgbtnbrightness.setImageResource(R.drawable.brightness_selecter4);
					}

					Log.e("brightness", ""+brightness);
					// Applies lp, the attributes object this branch fetched from getWindow, so the
					// new brightness takes effect on this screen.
					window.setAttributes(lp);
					int SysBackLightValue = (int)(brightness*255);
					Log.e("SysBackLightValue", ""+SysBackLightValue);
					Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS,
							SysBackLightValue);
				}
			});
		}
	}

	/**
	 * Formats the current time with the shared 12-hour pattern; only the handler-driven clock
	 * calls this method, so the formatter is used from a single thread.
	 */
	private String getTime() {
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Uses the long date style of the default locale and is recomputed on every tick, so the text
	 * rolls over at midnight.
	 */
	private String getDate() {
		Date d = new Date();

		String date = DateFormat.getDateInstance(DateFormat.LONG)
				.format(d);

		return date;
	}

	/**
	 * Sets mActive before posting so that the first run of mRunnable passes its check and starts
	 * the one-second loop.
	 */
	private void startClock() {
		mActive = true;
		mHandler.post(mRunnable);
	}

	/**
	 * Each run updates the time and date, then reposts itself 1000 ms later; the chain ends only
	 * when mActive is false at a tick. The mClock null check skips the text update but not the
	 * repost.
	 */
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			if (mActive) {

				if (mClock != null) {
					mClock.setText(getTime());

					mDate.setText(getDate());
				}

				mHandler.postDelayed(mRunnable, 1000);
			}

		}
	};

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the activity, and mRunnable runs there.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Closes the screen; the animation pair applies to the exit transition that finish starts.
	 */
	private void onLeftSwipe() {
		finish();
		overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_left);
	}

	private void onRightSwipe() {
		finish();
		overridePendingTransition(R.anim.slide_out_right, R.anim.slide_out_right);
	}

	/**
	 * Reads the battery percentage once: the receiver unregisters itself on its first delivery,
	 * and because ACTION_BATTERY_CHANGED is sticky, that delivery comes right after registration.
	 */
	private void batteryLevel() {
		BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				context.unregisterReceiver(this);
				int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

				// Guards against missing extras (-1) and a zero scale before dividing; integer
				// math truncates, so level 47 of scale 100 gives 47%, and level 2 of scale 3 gives
				// 66%.
				if (rawlevel >= 0 && scale > 0) {
					bateryLevel = rawlevel * 100 / scale;
					mBatteryStatus.setText(bateryLevel+"%");
				}

			}
		};
		IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}


	/**
	 * Turns flings into left or right swipes, each of which closes the screen.
	 */
	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * A fling counts only if its vertical drift is at most 200 pixels, its horizontal travel
		 * exceeds 50, and its horizontal speed exceeds 200 per second.
		 */
		private static final int SWIPE_MAX_OFF_PATH = 200;
		private static final int SWIPE_MIN_DISTANCE = 50;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Any exception, such as a null start event, is swallowed, and every path returns
			// false, so the fling is never marked consumed.
			try {
				float diffAbs = Math.abs(e1.getY() - e2.getY());
				// A positive diff means the finger moved left. For example, a start x of 300 and
				// an end x of 180 give 120, which with |velocityX| of 500 is a left swipe; going
				// from 180 to 300 gives -120, a right swipe.
				float diff = e1.getX() - e2.getX();

				if (diffAbs > SWIPE_MAX_OFF_PATH)
					return false;

				// Left swipe
				if (diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onLeftSwipe();
				} else if (-diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					onRightSwipe();
				}
			} catch (Exception e) {

			}
			return false;
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Every touch goes to the gesture detector first, while the default handling still decides
		// the return value.
		this.gestureDetectorCompat.onTouchEvent(event);
		return super.onTouchEvent(event);
	}


	/**
	 * Rebuilds the panel on airplane-mode changes, or closes the screen when the last stored
	 * battery status is neither charging nor full.
	 */
	public class BatteryFlightModeReceiver extends BroadcastReceiver { 

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("AirplaneMode", "Service state changed"); 

			// Relies on btInfo_Data having been filled by batteryInfoReceiver; this intent's own
			// extras are not read.
			if(ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					||ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL){
				ll_optionview.removeAllViews();
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(v);
				layout_for_options();
			}
			else{
				finish();
			}

		} 
	}

	/**
	 * Applies the same rebuild-or-finish rule when location providers change, which also refreshes
	 * the location icon after the user leaves the settings screen.
	 */
	public class BatteryGPSModeReceiver extends BroadcastReceiver { 

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("GPSMode", "GPSMode state changed"); 

			if(ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					||ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL){
				ll_optionview.removeAllViews();
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(v);
				layout_for_options();
			}
			else{
				finish();
			}

		} 
	}

	/**
	 * Logs the new Bluetooth state, then applies the same rebuild-or-finish rule; the panel reads
	 * the adapter state itself, so the switch affects only the log.
	 */
	public class BatteryBluetoothReceiver extends BroadcastReceiver { 

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); 

			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) { 
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR); 
				switch(state) { 
				case BluetoothAdapter.STATE_OFF: 
					// Bluetooth has been turned off; 
					Log.e("Bluetooth state: ", "STATE_OFF");
					break; 
				case BluetoothAdapter.STATE_TURNING_OFF: 
					// Bluetooth is turning off; 
					Log.e("Bluetooth state: ", "STATE_TURNING_OFF");
					break; 
				case BluetoothAdapter.STATE_ON: 
					// Bluetooth is on

					Log.e("Bluetooth state: ", "STATE_ON");

					break; 
				case BluetoothAdapter.STATE_TURNING_ON: 
					// Bluetooth is turning on
					Log.e("Bluetooth state: ", "STATE_TURNING_ON");

					break; 
				} 
			} 
			if(ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					||ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL){
				ll_optionview.removeAllViews();
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(v);
				layout_for_options();
			}
			else{
				finish();
			} 
		} 
	}

	/**
	 * Wi-Fi state is only logged here; any exception in that part is swallowed, so the
	 * rebuild-or-finish step below still runs.
	 */
	public class BatteryWIFIReceiver extends BroadcastReceiver { 

		@Override
		public void onReceive(Context context, Intent intent) { 

			try{
				int extraWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN); 
				switch(extraWifiState) { 
				case WifiManager.WIFI_STATE_DISABLED: 
					// WIFI STATE HAS BEEN DISABLED; 
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
					break; 
				case WifiManager.WIFI_STATE_DISABLING: 
					// WIFI IS TURNING OFF
					Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");

					break; 
				case WifiManager.WIFI_STATE_ENABLED: 
					// WIFI IS ON
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");

					break; 
				case WifiManager.WIFI_STATE_ENABLING: 
					// WIFI IS TURNING ON
					Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");

					break; 
				case WifiManager.WIFI_STATE_UNKNOWN: 
					// WIFI STATE IS UNKNOWN
					Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");

					break; 
				}
			}
			catch(Exception e){

			}

			// The status tested comes from the shared battery data, not from this Wi-Fi intent.
			if(ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
					||ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL){
				ll_optionview.removeAllViews();
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = vi.inflate(R.layout.wifi_options, null);
				ll_optionview.addView(v);
				layout_for_options();
			}
			else{
				finish();
			}
		} 
	}

}
