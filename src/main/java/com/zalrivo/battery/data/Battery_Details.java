/*
 * Gson writes the private fields under their own names, which is why the saved JSON has keys such
 * as "batterymAH" and "manufacture". Only the capacity has a getter.
 */
package com.zalrivo.battery.data;

/**
 * The device's battery figures, kept as JSON under the preference "battery_details".
 */
public class Battery_Details {

	/**
	 * Held as text, for example "1750", and shown as it is, followed by " mAh".
	 */
	private String batterymAH;
	private String standbytime;
	private String talktime;
	private String internet;
	private String music;
	private String video;
	private String manufacture;
	private String model;

	public String getBatterymAH() {
		return batterymAH;
	}

	public void setBatterymAH(String batterymAH) {
		this.batterymAH = batterymAH;
	}

	public void setStandbytime(String standbytime) {
		this.standbytime = standbytime;
	}

	public void setTalktime(String talktime) {
		this.talktime = talktime;
	}

	public void setInternet(String internet) {
		this.internet = internet;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
