/*
 * A plain holder for one battery-changed broadcast's values, read through getters by the battery
 * page. The level is relative to the scale, so the page shows level × 100 / scale. For example,
 * 150 of 200 shows 75.
 */
package com.zalrivo.battery.data;

/**
 * The last ACTION_BATTERY_CHANGED figures: BatteryManager's codes for health, status and plug
 * type, temperature in tenths of a degree Celsius and voltage in millivolts.
 */
public class BTInfo_Data {

	/**
	 * Every int starts at 0 and technology at null until a setter runs. A fresh instance therefore
	 * shows zeros, and with a scale of 0 the battery page shows the raw level.
	 */
	private int health, level, plugged, scale, status, temperature, voltage;
	private String technology;

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPlugged() {
		return plugged;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}
}
