package com.zalrivo.battery.data;

/**
 * The advanced customized mode's settings, kept as JSON under the preference "adMode_data":
 * the screen brightness (0–255) and the index of a standby time in ConstantData.standby_times.
 */
public class Advance_Mode_data {

	private int brightness;
	private int standbytime;

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getStandbytime() {
		return standbytime;
	}

	public void setStandbytime(int standbytime) {
		this.standbytime = standbytime;
	}
}
