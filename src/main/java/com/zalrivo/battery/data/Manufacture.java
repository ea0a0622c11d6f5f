/*
 * Groups a list of MakedataModel entries under one name, which is held in yearname.
 * ConstantData.yearDatalist keeps a list of these.
 */
package com.zalrivo.battery.data;

import java.util.ArrayList;

/**
 * One manufacturer of the device list with its models.
 */
public class Manufacture {

	private String yearname;
	private ArrayList<MakedataModel> model;

	public String getYearname() {
		return yearname;
	}

	public void setYearname(String yearname) {
		this.yearname = yearname;
	}

	public ArrayList<MakedataModel> getModel() {
		return model;
	}

	public void setModel(ArrayList<MakedataModel> model) {
		this.model = model;
	}
}
