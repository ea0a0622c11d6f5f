package com.zalrivo.battery.data;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zalrivo.battery.BatteryService;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * State shared by the screens, and the power-saving modes. A mode first saves the Wi-Fi,
 * Bluetooth and airplane states, the brightness and the screen-off timeout it finds, unless an
 * earlier mode's saved values are still waiting for off; off puts them back.
 */
public class ConstantData {

	public static int screenwidth, screenheight, devicesize_flag;

	public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();

	public static BTInfo_Data btInfo_Data = new BTInfo_Data();

	public static ArrayList<Manufacture> yearDatalist = new ArrayList<Manufacture>();
	public static String[] display_data;
	public static String batterymAH, standbytime, talktime, internet, music, video;

	/**
	 * The screen-off timeouts in ms that mode 3 offers, by index: 15 s, 30 s, 1, 2, 5 and 10 min.
	 */
	public static final int[] standby_times = { 15000, 30000, 60000, 120000, 300000, 600000 };

	/** Mode 1: Wi-Fi and Bluetooth off, brightness 25 (10 %), screen off after 15 s. */
	public static void super_Powersaving(Context context) {
		saveState(context);
		setRadios(context, false, false);
		setScreen(context, 25, 15000);
	}

	/** Mode 2: Wi-Fi and Bluetooth off, airplane mode on. */
	public static void sleep_mode(Context context) {
		saveState(context);
		setRadios(context, false, false);
		setAirplaneMode(context, true);
	}

	/** Mode 3: the given brightness (0–255) and the standby time at standbyindex. */
	public static void customize_mode(Context context, int brightness, int standbyindex) {
		saveState(context);
		setScreen(context, brightness, standby_times[standbyindex]);
	}

	/** Puts back what the last mode found; nothing when no mode has changed anything. */
	public static void off(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (!preferences.getBoolean("saved_state", false)) {
			return;
		}
		setRadios(context, preferences.getBoolean("saved_wifi", false),
				preferences.getBoolean("saved_bluetooth", false));
		setAirplaneMode(context, preferences.getBoolean("saved_airplane", false));
		setScreen(context, preferences.getInt("saved_brightness", 255),
				preferences.getInt("saved_timeout", 60000));
		preferences.edit().putBoolean("saved_state", false).commit();
	}

	/** Starts the battery service, which opens the charging screen when a charger is connected. */
	public static void connectToBatteryService(Context context) {
		context.startService(new Intent(context, BatteryService.class));
	}

	private static void saveState(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences.getBoolean("saved_state", false)) {
			return;
		}
		ContentResolver resolver = context.getContentResolver();
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		preferences.edit().putBoolean("saved_state", true)
				.putBoolean("saved_wifi", wifiManager(context).isWifiEnabled())
				.putBoolean("saved_bluetooth", bluetoothAdapter != null && bluetoothAdapter.isEnabled())
				.putBoolean("saved_airplane",
						Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1)
				.putInt("saved_brightness",
						Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255))
				.putInt("saved_timeout",
						Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000))
				.commit();
	}

	private static WifiManager wifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static void setRadios(Context context, boolean wifi, boolean bluetooth) {
		wifiManager(context).setWifiEnabled(wifi);
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (bluetooth) {
				bluetoothAdapter.enable();
			} else {
				bluetoothAdapter.disable();
			}
		}
	}

	private static void setScreen(Context context, int brightness, int timeout) {
		ContentResolver resolver = context.getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
	}

	/** Written and announced as the options row's airplane button does it. */
	private static void setAirplaneMode(Context context, boolean on) {
		Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
				on ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", on);
		context.sendBroadcast(intent);
	}
}
