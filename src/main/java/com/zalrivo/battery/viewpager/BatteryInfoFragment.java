package com.zalrivo.battery.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.droid8studio.battery.charger.R;
import com.zalrivo.battery.data.BTInfo_Data;
import com.zalrivo.battery.data.ConstantData;

/**
 * The battery page: level, status, health, plug type, temperature, voltage and technology from
 * ConstantData.btInfo_Data, the codes named through ConstantData's tables.
 */
public class BatteryInfoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_battery_info, container, false);
		BTInfo_Data data = ConstantData.btInfo_Data;
		// level is a percent only when scale is 100, e.g. 150 of 200 shows 75%.
		int percent = data.getScale() > 0 ? data.getLevel() * 100 / data.getScale() : data.getLevel();
		((TextView) view.findViewById(R.id.txtlevel)).setText("Level: " + percent + "%");
		((TextView) view.findViewById(R.id.txtstatus)).setText("Status: "
				+ ConstantData.bat_status_hashTable.get("" + data.getStatus()));
		((TextView) view.findViewById(R.id.txthealth)).setText("Health: "
				+ ConstantData.bat_health_hashTable.get("" + data.getHealth()));
		((TextView) view.findViewById(R.id.txtplugged)).setText("Plugged: "
				+ ConstantData.bat_plugged_hashTable.get("" + data.getPlugged()));
		// The extra is in tenths of a degree, e.g. 312 shows 31.2 °C.
		((TextView) view.findViewById(R.id.txttemperature)).setText("Temperature: "
				+ data.getTemperature() / 10f + " °C");
		((TextView) view.findViewById(R.id.txtvoltage)).setText("Voltage: "
				+ data.getVoltage() + " mV");
		((TextView) view.findViewById(R.id.txttechnology)).setText("Technology: "
				+ data.getTechnology());
		return view;
	}
}
