/*
 * A started, sticky service that posts an ongoing notification with id 143 when it is created. For
 * as long as it lives, it listens for ACTION_POWER_CONNECTED and opens ChargingBatteryView when
 * "startflag" is true or unset. The receiver is registered in onCreate and unregistered in
 * onDestroy, so a destroyed instance no longer reacts. Binding is not offered.
 */
package com.zalrivo.battery;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.droid8studio.battery.charger.R;

/**
 * The battery service that ConstantData.connectToBatteryService starts. While it runs it shows
 * notification 143 and opens ChargingBatteryView when a charger is connected, unless the main
 * screen is open ("startflag" false).
 */
public class BatteryService extends Service {

	/**
	 * The tests look the notification up by this id.
	 */
	private static final int APP_ID = 143;

	private final BroadcastReceiver powerConnectedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is read on every broadcast rather than cached, so a change to "startflag"
			// applies to the next connection.
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startflag", true)) {
				Intent charging = new Intent(context, ChargingBatteryView.class);
				// Needed because the activity is started from a service context, not from an
				// activity.
				charging.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(charging);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.charging3)
				.setContentTitle(getString(R.string.app_name))
				.setOngoing(true)
				.build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(APP_ID,
				notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; that runs
		// onCreate again, which registers the receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(powerConnectedReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
