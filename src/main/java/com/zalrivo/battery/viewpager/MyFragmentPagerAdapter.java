package com.zalrivo.battery.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The main screen's two battery pages: the battery's state, then the device's figures. The pages
 * read ConstantData whenever their views are made, so a new adapter shows the newest values.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	public MyFragmentPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return new BatteryInfoFragment();
		}
		return new DeviceInfoFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
