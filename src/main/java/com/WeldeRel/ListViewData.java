/*
 * One row of the visitor-tracking pickers: an enterprise or an event, by its server id and name.
 */
package com.WeldeRel;

public class ListViewData {
	public long ID;
	public String Name = "";

	public long getID() {
		return ID;
	}

	public void setID(long newValue) {
		ID = newValue;
	}

	public String getName() {
		return Name;
	}

	public void setName(String newValue) {
		Name = newValue;
	}
}
