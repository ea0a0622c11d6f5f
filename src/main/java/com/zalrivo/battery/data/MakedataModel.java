package com.zalrivo.battery.data;

/**
 * One model of the device list: its name and its data texts in list order.
 */
public class MakedataModel {

	private String makename;
	private String[] modelname;

	public String getMakename() {
		return makename;
	}

	public void setMakename(String makename) {
		this.makename = makename;
	}

	public String[] getModelname() {
		return modelname;
	}

	public void setModelname(String[] modelname) {
		this.modelname = modelname;
	}
}
