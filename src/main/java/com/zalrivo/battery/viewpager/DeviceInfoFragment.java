package com.zalrivo.battery.viewpager;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.droid8studio.battery.charger.R;
import com.google.gson.Gson;
import com.zalrivo.battery.data.Battery_Details;
import com.zalrivo.battery.data.ConstantData;

/**
 * The device page: capacity and the standby, talk, internet, music and video times from
 * ConstantData. The size-class default capacity is saved only in "battery_details", so it is read
 * from there while ConstantData.batterymAH is unset.
 */
public class DeviceInfoFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device_info, container, false);
		String capacity = ConstantData.batterymAH;
		if (capacity == null) {
			String json = PreferenceManager.getDefaultSharedPreferences(getActivity())
					.getString("battery_details", "{}");
			capacity = new Gson().fromJson(json, Battery_Details.class).getBatterymAH();
		}
		((TextView) view.findViewById(R.id.txtcapacity)).setText("Capacity: " + capacity + " mAh");
		((TextView) view.findViewById(R.id.txtstandby)).setText("Standby: "
				+ ConstantData.standbytime + " h");
		((TextView) view.findViewById(R.id.txttalk)).setText("Talk time: "
				+ ConstantData.talktime + " h");
		((TextView) view.findViewById(R.id.txtinternet)).setText("Internet: "
				+ ConstantData.internet + " h");
		((TextView) view.findViewById(R.id.txtmusic)).setText("Music: "
				+ ConstantData.music + " h");
		((TextView) view.findViewById(R.id.txtvideo)).setText("Video: "
				+ ConstantData.video + " h");
		return view;
	}
}
